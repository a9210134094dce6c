/*
 * Scans a dynamic trace file line by line and groups its entries under each plugin enhancement
 * whose methods, as listed by PlugInClassAnalyser, contain the entry's callee or caller name. Each
 * entry is also tagged with the most recent test method seen as caller, using test data read from
 * a JUnit XML file. The constructor builds the trace, test data and class analyser.
 * analyseUsageOfServicesInTraceAndWriteFileReport runs the scan and passes the resulting map to
 * the CSV report writer.
 */
package etse.core.analyser.methodusage;

import etse.core.classloader.ClazzLoader;
import etse.core.elements.plugin.PlugInClassAnalyser;
import etse.core.elements.plugin.PluginEnhancement;
import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.elements.plugin.StaticTestPlugInsData;
import etse.core.elements.trace.PluginTrace;
import etse.core.elements.traceentry.TraceEntry;
import etse.core.reports.PlugInElementUsageWriter;
import etse.core.utils.FileHandler;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Analyses the Usage of Extensions in dynamic trace file and writes it into an report file
 */
public class MethodUsageAnalyser {
	
	private StaticPlugInsData staticPlugIns = null;
	private ArrayList<PluginEnhancement> plugInEnhancements = null;
	private PluginTrace trace = null;
	private StaticTestPlugInsData staticTestData = null;
	private PlugInClassAnalyser analyser = null;
	
	/**
	 * @param plugIns static plugins
	 * @param staticService static extensions or services
	 * @param traceFileName dynamic trace filename
	 * @param junitXML static test data filename
	 * @param clazzloader class loader used to analyse the plugin classes
	 */
	public MethodUsageAnalyser(StaticPlugInsData plugIns, ArrayList<? extends PluginEnhancement> staticService, String traceFileName, String junitXML, ClazzLoader clazzloader){
		this.staticPlugIns = plugIns;
		// This is an unchecked cast. The list is only read here, never added to.
		this.plugInEnhancements = (ArrayList<PluginEnhancement>)staticService;
		trace = new PluginTrace(traceFileName);
		staticTestData = new StaticTestPlugInsData(junitXML);
		analyser = new PlugInClassAnalyser(plugInEnhancements, clazzloader);
	}
	
	public void analyseUsageOfServicesInTraceAndWriteFileReport(){
		LinkedHashMap<PluginEnhancement, ArrayList<TraceEntry>> usage = analyseTraceFileForUsageOfServices();
		System.out.println("Service Number: "+usage.size());
		// The current epoch milliseconds are appended to the file name, so each run writes a new
		// file under a fixed relative directory.
		PlugInElementUsageWriter.writeReportofServiceUsage(usage.entrySet(), "./test/testdata/ExtensionUsageAnalysisFile"+new Date().getTime()+".csv");
	}
	
	public LinkedHashMap<PluginEnhancement, ArrayList<TraceEntry>> analyseTraceFileForUsageOfServices(){
		LinkedHashMap<PluginEnhancement, ArrayList<TraceEntry>> extensionUsage = new LinkedHashMap<PluginEnhancement, ArrayList<TraceEntry>>();
		staticTestData.getStaticTestMethods();
		
		String strLine;
		String oldMethod ="";
		ArrayList<String> listMethods = null;
		try (BufferedReader in = FileHandler.openFile(trace.getFileName())) {
			TraceEntry entry = null; 
			// Entries seen before any test method appears as caller are tagged "ProgramStart".
			oldMethod = "ProgramStart";
			long lineNum = 0;
			// for each trace entry
			while ((strLine = in.readLine()) != null) {
				lineNum++;
				TraceEntry traceEntry = trace.lineToTraceEntry(strLine);
				// The tag changes only when the caller is a test method, so other callers inherit
				// the last one. For example, the lines testA->x, x->y, testB->z are tagged testA,
				// testA, testB.
				if(staticTestData.isTestMethod(traceEntry.getCaller())){
					if(!oldMethod.equals(traceEntry.getCaller())){
						oldMethod = traceEntry.getCaller(); 
					}
				} 
				traceEntry.setBelondsToTestMethod(oldMethod);
			
				// Every entry is checked against every enhancement, so one entry can land in
				// several lists. getMethods is queried again for each line.
				for (PluginEnhancement s : plugInEnhancements) {
					listMethods = analyser.getMethods(s);
					// An enhancement with a null method list is skipped and never becomes a key.
					if (listMethods != null){
						if(traceEntry.getCalleeName().contains("DebugOptionsListener")){
							System.out.println(traceEntry.getCalleeName());
						}
						// Matching is exact list membership, tried on the callee name and then the
						// caller name.
						if(listMethods.contains(traceEntry.getCalleeName()) || listMethods.contains(traceEntry.getCallerName())){
							// The LinkedHashMap keeps keys in order of first match, so the report
							// lists enhancements by first use.
							if(extensionUsage.containsKey(s)){
								extensionUsage.get(s).add(traceEntry);
							} else {
								ArrayList<TraceEntry> usedMethods = new ArrayList<TraceEntry>();
								usedMethods.add(traceEntry);
								extensionUsage.put(s, usedMethods);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including an unopenable file, is printed, and the entries mapped up to
			// that point are returned.
			e.printStackTrace();
		}
		
		return extensionUsage;
	}
}
