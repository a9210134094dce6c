/*
 * Keeps a trace's set-up part, renumbered from 0: entries from the first set-up entry up to, but
 * excluding, the first entry the splitter calls a test method.
 */
package etse.core.testorganizer.tracereducer;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.tracesplitter.TraceSplitter;

import java.util.LinkedHashMap;

public class TestMethodReducer implements TestOrganizationTraceReducer{

	
	private LinkedHashMap<Integer, TraceEntry> removeTestMethod(LinkedHashMap<Integer, TraceEntry> aTrace, TraceSplitter tracesSplitter) {
		LinkedHashMap<Integer, TraceEntry> newSourceTrace = new LinkedHashMap<Integer, TraceEntry>();
		boolean stillSetup = false;
		int i = 0;
		for(TraceEntry traceEntry: aTrace.values()){
			
			// Checked first, so a set-up entry that is also a test method still ends the copy.
			if(tracesSplitter.isTestMethod(traceEntry)){
				return newSourceTrace;
				
			}else if(traceEntry.isSetUpMethod()  || stillSetup){
				newSourceTrace.put(i, traceEntry);
				i++;
				stillSetup = true;
			}
		}
		// Reached only when no test method appears; the map is empty if no set-up entry appeared
		// either.
		return newSourceTrace;
	}
	

	
	@Override
	public LinkedHashMap<Integer, TraceEntry> reduceTrace(
			LinkedHashMap<Integer, TraceEntry> aTrace,
			TraceSplitter tracesSplitter) {
		return removeTestMethod(aTrace, tracesSplitter);
	}

}
