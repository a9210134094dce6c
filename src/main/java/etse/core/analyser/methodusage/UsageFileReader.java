/*
 * Parses a usage analysis file in which each header line naming an enhancement is followed by
 * method lines. It builds one PluginEnhancementUsage per recognised header, in file order.
 * Subclasses decide what a header is, resolve it to a static enhancement and create the matching
 * usage object. The base class carries state across lines: the latest usage is the last list
 * element, and the unknownHeader flag is shared, so one reader must process its file's lines in
 * order.
 */
package etse.core.analyser.methodusage;

import etse.core.elements.plugin.PluginEnhancement;
import etse.core.utils.FileHandler;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class UsageFileReader {

	/**
	 * A method line has five ';' fields: index 1 is the method, 2 the call and 4 the runtime
	 * target. Indexes 0 and 3 are not read.
	 */
	private static final int NUMBER_OF_LINE_ENTRIES_METHODLINE = 5;
	private static final int POSITION_METHOD = 1;
	private static final int POSITION_CALL = 2;
	private static final int POSITION_RUNTIMETARGET = 4;
	
	private String usageAnalysisFile = null;
	// Set by a header line that names no known enhancement, so that its method lines are skipped.
	private boolean unknownHeader = false;
	
	public UsageFileReader(String usageAnalysisFile){
		this.usageAnalysisFile = usageAnalysisFile;
	}
	
	public ArrayList<PluginEnhancementUsage> analyseUsageTraceFile(){
		
		LinkedHashMap<PluginEnhancement, ArrayList<PluginEnhancementUsage>>UsedExtensions = new LinkedHashMap<PluginEnhancement, ArrayList<PluginEnhancementUsage>>();
		ArrayList<PluginEnhancementUsage> allUsages = new ArrayList<PluginEnhancementUsage>();
	
		String strLine;
		// Reading stops at the first exception, which is printed, and the usages built so far are
		// returned.
		try (BufferedReader in = FileHandler.openFile(usageAnalysisFile)) {
			// for each line of the usage file
			while ((strLine = in.readLine()) != null) {
				allUsages = processUsageLine(strLine, allUsages);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return allUsages;
	}


	/**
	 * Returns the list it was given, with at most one usage appended.
	 */
	private ArrayList<PluginEnhancementUsage> processUsageLine(String strLine, ArrayList<PluginEnhancementUsage> allUsages) {
		// get the latest extensionusage
		PluginEnhancementUsage usage = null;
		// Method lines always attach to the usage added last, that is, to the most recent
		// recognised header.
		if(allUsages != null && allUsages.size()>0){
			usage = allUsages.get(allUsages.size() - 1);
		}
		
		//Usage line Start with Extension..
		if(isUsageHeaderLine(strLine)){
			PluginEnhancement curEnhancement = splitIntoPluginEnhancement(strLine);
			// The flag is recomputed on every header, so an unknown header blocks method lines
			// only until the next header.
			unknownHeader = curEnhancement == null;
			if(curEnhancement != null){
				// If the subclass returns null, that null becomes the last element, and the
				// following method lines are dropped because usage is null.
				usage = createUsageScenario(curEnhancement);
				allUsages.add(usage);
			}
		}
		
		//Method line Start with Line used in Method
		// if extension from previous line is filled up	
		if(isMethodLine(strLine) && !isProgrammStart(strLine)){
			// Method lines before any header have no usage and are dropped. ProgramStart lines are
			// excluded by the condition above.
			if(usage != null && !unknownHeader){
				// parse method and fill it up
				usage = splitToMethodUsage(strLine, usage);
			}
		}
		
		return allUsages;
	}

	/**
	 * A line with the wrong field count is logged. Its method and call stay empty.
	 */
	private PluginEnhancementUsage splitToMethodUsage(String strLine, PluginEnhancementUsage usage) {
		
		ArrayList<String> usedMethods = new ArrayList<String>();
		String method = "", call = "", runtimeTarget = "";
		
		ArrayList<String> testMethods = new ArrayList<String>();
		String[] splitted = strLine.split(";");
		if(splitted.length == NUMBER_OF_LINE_ENTRIES_METHODLINE){
			method = splitted[POSITION_METHOD];
			call = splitted[POSITION_CALL];
			runtimeTarget = splitted[POSITION_RUNTIMETARGET].trim();
		} else {
			System.err.println("Input Line in wrong format: '"+strLine+"'");
		}
		
		// check Type of runtimeTarget
		if(usage.getPluginEnhancement().getAllClasses() != null && 
				usage.getPluginEnhancement().getAllClasses().contains(runtimeTarget)){
			// The entry is rebuilt with the method and call untrimmed. For example, the fields
			// "foo()", "bar()" and "a.B" give "foo(); bar() ;a.B" when a.B is one of the
			// enhancement's classes.
			usedMethods.add(method+"; "+call+" ;"+runtimeTarget);
			testMethods.add(method);
		}
		// Both calls run even without a match, adding empty lists, so the stored data changes only
		// when the runtime target matched.
		usage.addTestMethod(testMethods);
		usage.addMethods(usedMethods);
		
		return usage;
	}

	/**
	 * Method lines attributed to ProgramStart instead of a test method are recognised by this
	 * prefix and skipped.
	 */
	private boolean isProgrammStart(String strLine) {
		if(strLine.startsWith("Line used in Method; ProgramStart")){
			return true;
		}
		return false;
	}

	private boolean isMethodLine(String strLine) {
		if(strLine.startsWith("Line used in Method")){
			return true;
		}
		return false;
	}
	
	protected abstract PluginEnhancement splitIntoPluginEnhancement(String strLine);
	protected abstract boolean isUsageHeaderLine(String strLine);
	protected abstract PluginEnhancementUsage createUsageScenario(PluginEnhancement plugEnhancement);


}
