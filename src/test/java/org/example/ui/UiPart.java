package org.example.ui;

import org.example.core.CoreService;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/** Gets CoreService by a service reference and by a service tracker. */
public class UiPart {

	public Object track(BundleContext context) {
		context.getServiceReference(CoreService.class.getName());
		return new ServiceTracker<Object, Object>(context, CoreService.class.getName(), null);
	}
}
