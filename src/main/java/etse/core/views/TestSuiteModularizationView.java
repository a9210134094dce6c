package etse.core.views;

import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.elements.trace.PluginTrace;
import etse.core.utils.JunitXMLReader;
import etse.core.utils.XPathReader;

import java.io.File;
import java.io.FileFilter;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.NodeList;

/**
 * Links test components, the test classes and methods from a JUnit XML report, and the plug-ins
 * recorded in an execution trace.
 */
public class TestSuiteModularizationView {
	
	private PluginTrace trace = null;
	private StaticPlugInsData plugInData = null;
	private StaticPlugInsData testPlugInData = null;
	private File JUnitXMLFile = null;
	
	/**
	 * The trace is read from traceFolder. The two plug-in data objects supply the folders that
	 * hold the plug-ins under test and the test components.
	 */
	public TestSuiteModularizationView(StaticPlugInsData plugInData, StaticPlugInsData testPlugInData, String traceFolder, File JunitxmlFile) {
		this.testPlugInData = testPlugInData;
		this.trace = new PluginTrace(traceFolder);
		this.plugInData = plugInData;
		this.JUnitXMLFile = JunitxmlFile;
	}

	/**
	 * Attempts to find plug-ins involved with tests on the basis of class names. Test 
	 * plug-in components are identified according to this hypothesis: if a test component 
	 * has a structure like this: gmf.org.eclipse.runtime.tests\src\org\eclipse\core\runtime
	 * and there is a class called org.eclipse.core.runtime.AdapterTest as listed in the JUnitXML,
	 * then the AdapterTest class must be part in the gmf.org.eclipse.runtime.tests component
	 * 
	 * @return names of test components mapped to the test class names they contain
	 */
	public HashMap<String,HashSet<String>> findPluginsContributingTestsIncludingClassnames(){
		
		XPathReader reader = null;
		HashSet<String> classNames = null;
		Map<String, File> testComponents = new HashMap<String, File>(); 
		HashMap<String,HashSet<String>> pluginsInvolvedInTests = new HashMap<String,HashSet<String>>();
		
		try{			
			reader = new XPathReader(JUnitXMLFile.toURI().toURL().toString());
			classNames = reader.createUniqueAttributeListByElementName("testcase","classname");
			testComponents = this.getTestComponentNamesFromDirectory(this.testPlugInData.getPlugInFolder());
		}
		catch(MalformedURLException e){
			e.printStackTrace();
		}
		catch(Exception ee){
			ee.printStackTrace();
		}

		for(String testComponent : testComponents.keySet()){
			// Compare each test component folder with the list of unique test class names
			// If there is a match, then the plug-in contains tests, because a class can only belong to one component
			for(String className : classNames){		
				// The component folder name has to be a prefix of the class name, and then the
				// class file has to exist inside that folder. A class is added to every component
				// that passes both checks.
				if(className.startsWith(testComponent)){
					// Check if the class file really exists in the test component folder
					if(this.isClassPartOfTestComponent(testComponents.get(testComponent), className)){
						// Groups the matching class names under their component. The first match
						// creates the set.
						if(pluginsInvolvedInTests.containsKey(testComponent)){
							pluginsInvolvedInTests.get(testComponent).add(className);						
						}
						else{
							HashSet<String> temp = new HashSet<String>();
							temp.add(className);
							pluginsInvolvedInTests.put(testComponent, temp);
						}
					}				
				}
			}
		}	
		System.out.println("# Unique class names: " + classNames.size()); 		
		System.out.println("# Test components: " + testComponents.size()); 
		System.out.println("# Plugins involved in tests: " +pluginsInvolvedInTests.size()); 
		return pluginsInvolvedInTests;
	}
	
	/**
	 * Retrieved mapping of plug-in names (test components) and their test classes, and
	 * retrieves the corresponding test methods from object method list map.  
	 * 
	 * @param pluginsContributingTestsIncludingClassnames
	 * @return names of test components mapped to the fully qualified names of their test methods
	 */
	public HashMap<String,HashSet<String>> findPluginsContributingTestsIncludingFullQualifiedMethodNames(HashMap<String,HashSet<String>> pluginsContributingTestsIncludingClassnames){
		
		HashMap<String,HashSet<String>> result = new HashMap<String,HashSet<String>>();
		JunitXMLReader reader = null;
		
		try{			
			reader = new JunitXMLReader(JUnitXMLFile.toURI().toURL().toString());
		}
		catch(MalformedURLException e){
			e.printStackTrace();
		}
		
		NodeList nList = (NodeList) reader.read("//testcase", XPathConstants.NODESET);
		Map<String,HashSet<String>> testMethods = reader.createTestMethodListMap(nList);
		
		
		for(String testComponent : pluginsContributingTestsIncludingClassnames.keySet()){
			// Method names from all classes of one component are merged into a single set, so
			// repeated names collapse.
			HashSet<String> temp = new HashSet<String>();
			// Get class names of test component
			for(String className : pluginsContributingTestsIncludingClassnames.get(testComponent)){
				// Get test method names of class name
				for(String fullQualifiedMethodName: testMethods.get(className)){
					temp.add(fullQualifiedMethodName);
				}
			}
			result.put(testComponent, temp);
		}
		
		return result;
		
	}
	
	// TODO: Test it, create random dummy objects and write test case
	/**
	 * Attempts to find plug-ins involved with tests on the basis of method names.
	 * 
	 * Get all test methods listed in the JUnitXML
	 * Analyse the trace for calls between the test methods and the plug-ins under test
	 * 
	 * @return qualified names of test methods and plug-ins involved in tests
	 */
	public HashMap<String,HashSet<String>> findPluginsContributingTestsAndTestMethods(){
		 
		 
		JunitXMLReader reader = null;
		HashSet<String> classNames = null;
		Map<String, File> allTestComponents = null; 
		HashSet<String> relevantTestComponents = new HashSet<String>();
		HashMap<String, HashSet<String>> pluginsInvolvedInTests = new HashMap<String, HashSet<String>>();
		HashMap<String, HashSet<String>> result = null;
		
		try{			
			reader = new JunitXMLReader(this.JUnitXMLFile.toURI().toURL().toString());
			classNames = reader.createUniqueAttributeListByElementName("testcase", "classname");
			allTestComponents = this.getTestComponentNamesFromDirectory(this.testPlugInData.getPlugInFolder());
		}
		catch(MalformedURLException e){
			e.printStackTrace();
		}
		catch(Exception ee){
			ee.printStackTrace();
		}
 
		// The component map is null when the test plug-in folder is not a directory. In that case
		// no component is marked relevant.
		if(allTestComponents != null){
			for(String testComponent : allTestComponents.keySet()){
				// Compare each test component folder with the list of unique test class names
				// If there is a match, then the plug-in contains tests, because a class can only belong to one component
				for(String className : classNames){		
					if(className.startsWith(testComponent)){
						// Check if the class file really exists in the test component folder
						if(this.isClassPartOfTestComponent(allTestComponents.get(testComponent), className)){
							relevantTestComponents.add(testComponent);
						}	
					}
				}
			}
		}
		
		// Get list of test method names from file 
		NodeList nList = (NodeList) reader.read("//testcase", XPathConstants.NODESET);
		ArrayList<String> testMethods = reader.createTestMethodList(nList);
		// Copying into a set drops duplicates, so a test method listed more than once in the XML
		// is passed to the trace analysis only once.
		HashSet<String> testMethodsHS = new HashSet<String>();
		for(String m :testMethods){
			testMethodsHS.add(m);
		}
		
		// Get set of all plug-ins under test
		Set<String> allPluginsUnderTest = null;
		try{

			// The plug-ins under test are the names of the immediate subfolders of the plug-in
			// folder, matched the same way as the test components.
			allPluginsUnderTest = getTestComponentNamesFromDirectory(plugInData.getPlugInFolder()).keySet(); // all plug-in folders of the plug-in directory
			// If listing the folder or analysing the trace throws, result stays null and the
			// method returns null.
			result = trace.analyseTraceFileForCallingAndCalledPlugins_ExtensionModularizationView(trace.getFileName(), allPluginsUnderTest, testMethodsHS, relevantTestComponents);
			
		}
		catch(MalformedURLException e){
			e.printStackTrace();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		 
		System.out.println("# Unique class names: " + classNames.size());
		String componentsSize = allTestComponents!=null ? String.valueOf(allTestComponents.size()) : "null";
		System.out.println("# All test components: " + componentsSize);  
		System.out.println("# Test components: " + relevantTestComponents.size()); 
		System.out.println("# Plugins involved in tests: " +pluginsInvolvedInTests.size()); 
		
		return result;
	}
	

	/**
	 * Attemps to find plug-ins involved with tests on the basis of 
	 * all plugins recorded in the trace file that are not test plug-ins. 
	 * 
	 * @return fully qualified names of plug-ins involved in tests
	 */
	public HashSet<String> findPluginsContributingTestsExcludingTestComponents(){
		
		HashSet<String> plugins = this.trace.analyseTraceFileForCallingAndCalledPlugins(this.trace.getFileName());
		Map<String, File> testComponents = new HashMap<String, File>();
		HashSet<String> pluginsExcludingTestComponents = new HashSet<String>();
		
		try{			
			testComponents = this.getTestComponentNamesFromDirectory(this.testPlugInData.getPlugInFolder());
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		for(String plugin: plugins){
			// Trace plug-in names are compared by exact string with the test component folder
			// names.
			if(!testComponents.containsKey(plugin))
				pluginsExcludingTestComponents.add(plugin);
		}
		
		System.out.println("# Plugins contributing tests (excluding test components): " + pluginsExcludingTestComponents.size()); 
		System.out.println("# Test components: " + testComponents.size()); 
		
		return pluginsExcludingTestComponents;
	}
	
	
	/**
	 * Searches the folder tree depth-first and stops at the first matching file. A path that is
	 * not a directory gives false.
	 */
	private boolean isClassPartOfTestComponent(final File testComponentDirectory, final String className){
		if(testComponentDirectory.isDirectory()){
			for(File f : testComponentDirectory.listFiles()){
				if(f.isDirectory()){
					if(this.isClassPartOfTestComponent(f, className))
						return true;
				}
				else{
					// Class names become paths with the platform's separator, so
					// org.eclipse.core.runtime.AdapterTest is matched as a file path ending in
					// org/eclipse/core/runtime/AdapterTest.class.
					if(f.getAbsolutePath().endsWith(className.replace('.', File.separatorChar) + ".class"))

						return true;
				}
			}
		}
		return false;
	}
	// Produces a map like this: <gmf.org.eclipse.core.tests, dir ...\gmf.org.eclipse.core.tests>
	private Map<String, File> getTestComponentNamesFromDirectory(final File testComponentsDirectory) throws Exception{
		Map<String, File> testComponents = new HashMap<String, File>();

		if(testComponentsDirectory.isDirectory()){
			for(File f : testComponentsDirectory.listFiles(new FileFilter(){
				// Filters directories
				public boolean accept(File dir) {
 
					if(dir.isDirectory()){
						return true;
					}
					return false;
				}	
			})){
				testComponents.put(f.getName(), f);
			}
			return testComponents;
		}
		else{
			// Callers catch this and print it; their component map stays empty, or null in
			// findPluginsContributingTestsAndTestMethods.
			throw new Exception(testComponentsDirectory + " is not a directory");
		}
		
	}
 
}
