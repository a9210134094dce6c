package org.example.ui;

import org.example.core.CoreService;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Gets CoreService by a service reference and by a service tracker, Greeting the same by its
 * name, and CoreService by the overloads that take a Class, which the analysis does not read.
 */
public class UiPart {

	public Object track(BundleContext context) {
		context.getServiceReference(CoreService.class.getName());
		context.getServiceReference("org.example.core.Greeting");
		context.getServiceReference(CoreService.class);
		new ServiceTracker<Object, Object>(context, "org.example.core.Greeting", null);
		new ServiceTracker<CoreService, Object>(context, CoreService.class, null);
		return new ServiceTracker<Object, Object>(context, CoreService.class.getName(), null);
	}
}
