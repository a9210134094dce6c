package etse.core.test.main;

import etse.core.analyser.services.ServiceMetaDataAnalyser;
import etse.core.classloader.ClazzLoader;
import etse.core.elements.plugin.PluginNode;
import etse.core.elements.plugin.Service;
import etse.core.elements.plugin.StaticPlugInsData;

import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Each test picks its fixture folder and classpath file by calling a setUpToUse helper first.
 * setUp is not overridden for this.
 */
public class ServiceMetaDataTest extends TestCase {
	
	/**
	 * These apply only to the TestOsgiService fixture. The Mylyn test uses its own literals, 1
	 * service and 37 classes.
	 */
	private static final int NUMBER_EXPECTED_SERVICES = 5;
	private static final int NUMBER_EXPECTED_CLASSES = 8;
	/**
	 * Both helpers overwrite these defaults before they are used. JUnit 3 creates a new instance
	 * for each test method, so no choice carries over from one test to another.
	 */
	private StaticPlugInsData plugData = new StaticPlugInsData("./testdata/input/PUT_OSGiServices");
	private String addJars = "./testdata/input/additionalJarsForClasspath.xml";
	
	public void setUpToUseTestingOSGiServiceDataeGit(){
		// The plug-in folder and the additional-jars file must belong to the same fixture, so each
		// helper always sets the two together.
		this.plugData = new StaticPlugInsData("./testdata/input/PUT_OSGiServiceTest");
		this.addJars = "./testdata/input/PUT_OSGiServiceTest/TestOsgiService/additionalJarsForClasspath.xml";
	}
	
	public void setUpToUseTestingOSGiServiceDataMylyn(){
		this.plugData = new StaticPlugInsData("./testdata/input/PUT_OSGiServicesMylyn");
		this.addJars = "./testdata/input/PUT_OSGiServicesMylyn/additionalJarsForClasspath.xml";
	}
	
	/**
	 * Happy Path,
	 * Number of services correct and the name
	 * of the found service is equal to the expected service
	 */
	public void testFindRegisteredAndInitializedServicesOfMylyn(){
		setUpToUseTestingOSGiServiceDataMylyn();
		// ClazzLoader is built from the same plug-in folder and jar list, so classes outside the
		// plug-in can be resolved during analysis.
		ServiceMetaDataAnalyser serviceAnalyzer = new ServiceMetaDataAnalyser(plugData, new ClazzLoader(plugData.getPlugInFolder(), addJars));
		Assert.assertNotNull(serviceAnalyzer);
		Assert.assertEquals("Not all plug-ins to analyse found.",1, plugData.getStatic_plugIns().size());
		for(PluginNode plugin : plugData.getStatic_plugIns()){
			Assert.assertEquals("Not all Class files to analyze found.",37, plugin.getClasses().size());
		}
		ArrayList<Service> services = serviceAnalyzer.getRegisteredAndInitializedServices();
		for(Service service : services){
			System.out.println("Found service "+service.getFullName());
		}
		Assert.assertEquals("Not all services found.", 1, services.size());
		Assert.assertEquals("Wrong service was detected",
				"org.eclipse.core.net.proxy.IProxyService",
				services.get(0).getFullName());
	}
	
	/**
	 * Happy Path,
	 * Number of services correct and all names 
	 * of found services are equal to expected services
	 */
	public void testFindRegisteredAndInitializedServices(){
		setUpToUseTestingOSGiServiceDataeGit();
		ServiceMetaDataAnalyser serviceAnalyzer = new ServiceMetaDataAnalyser(plugData, new ClazzLoader(plugData.getPlugInFolder(), addJars));
		Assert.assertNotNull(serviceAnalyzer);
		Assert.assertEquals("Not all plug-ins to analyse found.",1, plugData.getStatic_plugIns().size());
		for(PluginNode plugin : plugData.getStatic_plugIns()){
			Assert.assertEquals("Not all Class files to analyze found.",NUMBER_EXPECTED_CLASSES, plugin.getClasses().size());
		}
		ArrayList<Service> services = serviceAnalyzer.getRegisteredAndInitializedServices();
		for(Service service : services){
			System.out.println("Found service "+service.getFullName());
		}
		// Five distinct expected names plus a count of exactly five means every found service
		// matches one expected name, with no duplicates.
		Assert.assertEquals("Not all services found.", NUMBER_EXPECTED_SERVICES, services.size());
		Assert.assertTrue("Not all registered or initialized services found.",registeredAndInitializedServicesExist(services));
		Assert.assertTrue("Not all expected service names found.",allServicesExpectedFound(services));
	}

	/**
	 * For each expected service name check if a found service has that name
	 * @param services
	 * @return true if all expected services are among the found services
	 */
	private boolean allServicesExpectedFound(ArrayList<Service> services) {
		String expectedServices[] ={"testosgiservice.TestServiceGotInMethod",
				"testosgiservice.TestServiceGotByServiceTracker",
				"testosgiservice.TestServiceRegisteredInMethod",
				"testosgiservice.TestServiceRegisteredInActivator",
				"testosgiservice.TestServiceGotinActivator"};
		boolean found = false;
		// Each expected name is checked on its own against the whole list. The first name with no
		// match returns false.
		for(String string : expectedServices){
			for(Service s : services){
				if(s.getFullName().equals(string)){
					found = true;
					break;
				}
			}
			if(!found){return false;}
			// Resetting the flag makes every expected name find its own match.
			found = false;
		}
		return true;
	}

	/**
	 * Check if found services exist
	 * which are registered and which are initialized
	 * @param services
	 * @return true if both registered and
	 * 			initialized services were found
	 */
	private boolean registeredAndInitializedServicesExist(ArrayList<Service> services) {
		boolean initialized = false;
		boolean registered = false;
		for(Service service : services){
			// Any service that is not initialized counts as registered. So this only needs at
			// least one of each, and an empty list returns false.
			if(service.isInitialized()){
				initialized = true;
			}else{
				registered = true;
			}
		}
		if(registered && initialized){
			return true;
		}
		return false;
	}
}
