package org.example.core;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/** Registers CoreService once by its class's name and once by a string. */
public class Activator implements BundleActivator {

	public void start(BundleContext context) {
		CoreService service = new CoreService();
		context.registerService(CoreService.class.getName(), service, null);
		context.registerService("org.example.core.Greeting", service, null);
	}

	public void stop(BundleContext context) {
	}
}
