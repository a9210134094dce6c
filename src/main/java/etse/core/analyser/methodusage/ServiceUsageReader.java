/*
 * Service counterpart of ExtensionUsageReader. A header line starting with "Service" has two
 * ';'-separated fields, and the second, trimmed, is compared with each static service's full name.
 * A matched service is wrapped in a ServiceUsage for UsageFileReader.
 */
package etse.core.analyser.methodusage;

import etse.core.elements.plugin.PluginEnhancement;
import etse.core.elements.plugin.Service;

import java.util.ArrayList;

public class ServiceUsageReader extends UsageFileReader{
	/**
	 * This initial empty list is replaced by the constructor argument.
	 */
	private ArrayList<Service> staticServices = new ArrayList<Service>();
	
	private static final int NUMBER_OF_LINE_ENTRIES_SERVICE = 2;
	private static final int POSITION_SEVICE_NAME = 1;
	
	public ServiceUsageReader(String usageAnalysisFile, ArrayList<Service> staticServices){
		super(usageAnalysisFile);
		this.staticServices = staticServices;
	}

	protected PluginEnhancementUsage createUsageScenario(
			PluginEnhancement curService) {
		PluginEnhancementUsage usage = null;
		if(curService instanceof Service) {
			usage = new ServiceUsage((Service)curService);
		} else {
			System.err.println("Problems with cast. PluginEnhancement of wrong runtime type.");
		}
		return usage;
	}

	protected PluginEnhancement splitIntoPluginEnhancement(String strLine) {
		PluginEnhancement usedService = null;
		String serviceName = "";
		String[] splitted = strLine.split(";");
		// For example, "Service; a.b.C" gives two fields, and "a.b.C" is looked up. Any other
		// count is logged and leaves the name empty.
		if(splitted.length == NUMBER_OF_LINE_ENTRIES_SERVICE){
			serviceName = splitted[POSITION_SEVICE_NAME].trim();
		} else {
			System.err.println("Input Line in wrong format: '"+strLine+"'");
		}
		
		// The first service with an equal full name wins. A null result makes the base reader skip
		// method lines until the next header.
		for (Service service : staticServices) {
			if(service.getFullName().equals(serviceName)){
				usedService = service;
				break;
			}
		}
		return usedService;
	}

	@Override
	protected boolean isUsageHeaderLine(String strLine) {
		if(strLine.startsWith("Service")){
			return true;
		}
		return false;
	}
}
