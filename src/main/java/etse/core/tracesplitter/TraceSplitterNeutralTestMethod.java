package etse.core.tracesplitter;

import etse.core.elements.trace.Trace;
import etse.core.elements.traceentry.TraceEntry;
import etse.core.utils.JunitXMLReader;

/**
 * A splitter, which replaces test method names with a neutral name and
 * skips JUnit lines.
 *
 */
public class TraceSplitterNeutralTestMethod extends TraceSplitter{
	
	/**
	 * Set by every isTestMethod call. They describe the current line because shouldStartNewTrace
	 * checks it before writeNeutralOnStream reads them.
	 */
	private boolean callerIsTestMethod = false;
	private boolean calleeIsTestMethod = false;
	
	public TraceSplitterNeutralTestMethod(Trace specificTrace, JunitXMLReader xmlReader) {
		super(specificTrace, xmlReader);
	}
	
	@Override
	protected void handleTraceLine(String strLine) throws Exception {

		currentTraceEntry = trace.lineToTraceEntry(strLine);
		// Lines containing org.junit are still parsed above, but never written or buffered.
		if(!strLine.contains("org.junit")){
			if (isSetUpMethod(currentTraceEntry)) {
				stillSetUp = true;
				
				strLine = neutralizeSetUpMethod(strLine);
				testSetUp = testSetUp + strLine + "\n";
				
			} else {
				if (shouldStartNewTrace(currentTraceEntry)) {
					stillSetUp = false;
					newTraceWriter();
	
					if (!testSetUp.equals("")) {
						writeOnStream(testSetUp);
					}
					testSetUp = "";
				}
				
				if (stillSetUp){
					testSetUp = testSetUp + neutralizeSetUpMethod(strLine) + "\n";
				}else
					writeNeutralOnStream(strLine + "\n");
			}
		}
	}

	/**
	 * Neutralizes test method names occurring in a set-up trace line.
	 * @param strLine The line to be neutralized.
	 * @return The neutralized line.
	 */
	private String neutralizeSetUpMethod(String strLine) {
		if(isTestMethod(currentTraceEntry)){
			if(calleeIsTestMethod)
				strLine = neutralizeCalleeTestMethod(strLine);
			if(callerIsTestMethod)
				strLine = neutralizeCallerTestMethod(strLine);
		}
		return strLine;
	}

	/**
	 * Check if either the Callee or the Caller of the given trace entry is 
	 * a defined Test Case within the .xml file.
	 * Also sets the callerIsTestMethod and calleeIsTestMethod field.
	 * 
	 * @param traceEntry The trace entry to be checked.
	 * @return True, if the caller or callee is one of the listed tests
	 */
	@Override
	public boolean isTestMethod(TraceEntry traceEntry) {
		 // Both fields are checked. If both match, the callee becomes newTestMethod.
		 callerIsTestMethod = false;
		 calleeIsTestMethod = false;
		if(junitXMLreader.isTestMethod(traceEntry.getCaller())){
			newTestMethod = traceEntry.getCaller();
			callerIsTestMethod = true;
		}
		if(junitXMLreader.isTestMethod(traceEntry.getCallee())){
			newTestMethod = traceEntry.getCallee();
			calleeIsTestMethod = true;
		}
		if(calleeIsTestMethod || callerIsTestMethod)
			return true;
		else
			return false;
	}

	protected void writeNeutralOnStream(String strLine){
		String neutralLine = strLine;
		if(calleeIsTestMethod)
			neutralLine = neutralizeCalleeTestMethod(strLine);
		if(callerIsTestMethod)
			neutralLine = neutralizeCallerTestMethod(neutralLine);
		
		writeOnStream(neutralLine);
	}
	
	/**
	 * Replaces the callee test method name with void testMethodCall();
	 * @param line The line to be neutralized.
	 * @return The neutralized line.
	 */
	private String neutralizeCalleeTestMethod(String line) {
		String newTraceLine = line;

		// No neutralization for MethodExecution Tracelines
		if(!trace.isMethodExecution()){
		    
		    // Replaces everything before the first ";". Example: "A;B;C" becomes "void
		    // testMethodCall();B;C".
		    newTraceLine = "void testMethodCall();" + line.subSequence(line.indexOf(";")+1, line.length());
		}
		return newTraceLine;
	}
	/**
	 * Replaces the caller test method name with void testMethodCall();
	 * @param line The line to be neutralized.
	 * @return The neutralized line.
	 */
	private String neutralizeCallerTestMethod(String line) {
		String newTraceLine = line;

		// No neutralization for MethodExecution Tracelines
		if(!trace.isMethodExecution()){
			String[] splitLine = line.split(";");
			
			// Throws an Error, not an Exception, so the split loop does not catch it. Example:
			// "A;B;C" becomes "A;void testMethodCall();C".
			if(splitLine.length != 3){
				throw new Error("TraceLine in wrong input format: TraceSplitter complains about line: "+line);
			}
			newTraceLine = splitLine[0] + ";"+ "void testMethodCall();"+ splitLine[2];
		}
		
		return newTraceLine;
	}

}
