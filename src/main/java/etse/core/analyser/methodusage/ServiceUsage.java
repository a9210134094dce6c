/*
 * Usage record for a Service, with no members of its own.
 */
package etse.core.analyser.methodusage;

import etse.core.elements.plugin.Service;

public class ServiceUsage extends PluginEnhancementUsage{

	public ServiceUsage(Service plugEnhancement) {
		super(plugEnhancement);
	}

}
