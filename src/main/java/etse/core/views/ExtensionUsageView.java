package etse.core.views;

import etse.core.analyser.methodusage.ExtensionUsageReader;
import etse.core.analyser.methodusage.PluginEnhancementUsage;
import etse.core.elements.plugin.PlugInClassAnalyser;
import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.elements.plugin.StaticTestPlugInsData;
import etse.core.elements.trace.PluginTrace;

import java.util.ArrayList;

/**
 * This class represents a specific view of the extension usage of a given system
 * 
 *
 */
public class ExtensionUsageView {

	/**
	 * @uml.property  name="staticPlugInData"
	 * @uml.associationEnd  
	 */
	private StaticPlugInsData staticPlugInData = null;
	/**
	 * @uml.property  name="staticTestData"
	 * @uml.associationEnd  
	 */
	private StaticTestPlugInsData staticTestData = null;
	/**
	 * @uml.property  name="trace"
	 * @uml.associationEnd  
	 */
	private PluginTrace trace = null;
	/**
	 * @uml.property  name="usageTrace"
	 */
	private String usageTrace = null;
	
	/**
	 * @uml.property  name="analyser"
	 * @uml.associationEnd  
	 */
	private PlugInClassAnalyser analyser = null;
	
	/**
	 * Test data and the trace are created eagerly from the given names, before any analysis is
	 * requested.
	 */
	public ExtensionUsageView(StaticPlugInsData plugInData, String junitXML , String traceName){
		this.staticPlugInData = plugInData;
		this.staticTestData = new StaticTestPlugInsData(junitXML);
		this.trace = new PluginTrace(traceName);
		
	}
	
	/**
	 * This method reads an extension usage report for the statically declared extensions
	 * @param filename the usage report to read
	 * @return the extension usages found in the report
	 */
	public ArrayList<PluginEnhancementUsage> analyseUsageAnalysisFile(String filename){
		// A new reader is built on each call, matching the report against the statically declared
		// extensions. Results are not cached here.
		ExtensionUsageReader usageReader = new ExtensionUsageReader(filename, this.staticPlugInData.getStatic_extensions());
		return usageReader.analyseUsageTraceFile();
	}
}
