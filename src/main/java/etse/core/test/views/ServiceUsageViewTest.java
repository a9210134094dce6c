/*
 * Builds a ServiceUsageView over the OSGi service plug-ins in the testdata folder and checks that
 * analysing a usage-analysis file yields exactly three plugin enhancement usages.
 */
package etse.core.test.views;

import etse.core.analyser.methodusage.PluginEnhancementUsage;
import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.views.ServiceUsageView;

import java.util.ArrayList;

import junit.framework.TestCase;

public class ServiceUsageViewTest extends TestCase {

	/**
	 * JUnit creates a fresh instance per test method, so these plug-ins are loaded again for each
	 * test.
	 */
	private StaticPlugInsData plugIns =  new StaticPlugInsData("./testdata/input/PUT_OSGiServices");

	private String usageAnalysisFile = "";
	private String junitXML = "";
	private String additionalJars = "";

	private static final int NUMBER_OF_SERVICE_USAGE = 3;
	
	public void testCreateServiceUsageView(){
		
		ServiceUsageView serviceView = new ServiceUsageView(plugIns, junitXML, additionalJars, "placeholderTrace");
		
		ArrayList<PluginEnhancementUsage> serviceUsages = serviceView.analyseUsageAnalysisFile(usageAnalysisFile);
		
		assertEquals(NUMBER_OF_SERVICE_USAGE, serviceUsages.size());
	}
}
