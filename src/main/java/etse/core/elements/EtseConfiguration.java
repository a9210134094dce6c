/*
 * Holds the settings for one run as plain strings: plugin and test-component directories, trace,
 * usage and analysis files, a JUnit suite XML, extra class-path jars and the name of the config
 * file. No method reads or checks any file; every getter returns exactly what was last set. Each
 * setting starts as an empty string, so a value that was never set reads as "" rather than null.
 */
package etse.core.elements;

public class EtseConfiguration {

	/**
	 * All ten fields start as "" instead of null, so code that reads an unset value gets an empty
	 * string and not a NullPointerException.
	 */
	private String pluginsUnderTestDirectory = "";
	private String testComponentsDirectory = "";
	private String fullExecutionTraceFile = "";
	private String extensionInitializationTraceFile = "";
	private String extensionTestMethodsTraceFile = "";
	private String extensionUsageFile = "";
	private String jUnitTestSuiteXML = "";
	private String serviceUsageAnalysisFile = "";
	/**
	 * A single string, stored as given; nothing here splits it into separate jar entries.
	 */
	private String additionalClassPathJars = "";
	private String configFileName = "";
	
	
	// CONSTRUCTORS ////////////////////////////////////////////////
	public EtseConfiguration(){
		
	}

	/**
	 * Only stores the file name; nothing is loaded here, so every other setting stays empty until
	 * its setter is called.
	 */
	public EtseConfiguration(String fileName){
		this.configFileName = fileName;
	}

	//OTHERS ///////////////////////////////////////////////////////
	
	
	public String getPluginsUnderTestDirectory() {
		return pluginsUnderTestDirectory;
	}

	public void setPluginsUnderTestDirectory(String pluginsUnderTestDirectory) {
		this.pluginsUnderTestDirectory = pluginsUnderTestDirectory;
	}

	public String getTestComponentsDirectory() {
		return testComponentsDirectory;
	}

	public void setTestComponentsDirectory(String testComponentsDirectory) {
		this.testComponentsDirectory = testComponentsDirectory;
	}

	public String getFullExecutionTraceFile() {
		return fullExecutionTraceFile;
	}

	public void setFullExecutionTraceFile(String fullExecutionTraceFile) {
		this.fullExecutionTraceFile = fullExecutionTraceFile;
	}


	public String getExtensionInitializationTraceFile() {
		return extensionInitializationTraceFile;
	}

	public void setExtensionInitializationTraceFile(String extensionInitializationTraceFile) {
		this.extensionInitializationTraceFile = extensionInitializationTraceFile;
	}

	public String getExtensionTestMethodsTraceFile() {
		return extensionTestMethodsTraceFile;
	}
	public void setExtensionTestMethodsTraceFile(String extensionTestMethodsTraceFile) {
		this.extensionTestMethodsTraceFile = extensionTestMethodsTraceFile;
	}

	public String getExtensionUsageFile() {
		return extensionUsageFile;
	}

	public void setExtensionUsageFile(String extensionUsageFile) {
		this.extensionUsageFile = extensionUsageFile;
	}

	public String getJUnitTestSuiteXML() {
		return jUnitTestSuiteXML;
	}

	public void setJUnitTestSuiteXML(String jUnitTestSuiteXML) {
		this.jUnitTestSuiteXML = jUnitTestSuiteXML;
	}

	public String getServiceUsageAnalysisFile() {
		return serviceUsageAnalysisFile;
	}

	public void setServiceUsageAnalysisFile(String serviceUsageAnalysisFile) {
		this.serviceUsageAnalysisFile = serviceUsageAnalysisFile;
	}

	public String getAdditionalClassPathJars() {
		return additionalClassPathJars;
	}

	public void setAdditionalClassPathJars(String additionalClassPathJars) {
		this.additionalClassPathJars = additionalClassPathJars;
	}

	public String getConfigFileName() {
		return configFileName;
	}

	public void setConfigFileName(String configFileName) {
		this.configFileName = configFileName;
	}
	
	
	
	
	
}
