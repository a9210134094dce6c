package etse.core.gunitconnector.tracereducer;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.tracesplitter.TraceSplitter;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * Reduces the source trace by first removing the shared calls (see SharedCallRemover) and then
 * removing all calls of the source trace that never appear in any of the target traces.
 * The remaining entries are renumbered consecutively starting at 0.
 */
public class ComplementReducer extends SharedCallRemover {

	@Override
	public LinkedHashMap<Integer, TraceEntry> reduceSourceTrace(LinkedHashMap<Integer, TraceEntry> sourceTrace, TraceSplitter targetTraces) {
		// Shared calls are removed first, so the target-membership filter only sees entries that
		// survived that step.
		sourceTrace = super.reduceSourceTrace(sourceTrace, targetTraces);
		return removeCallsOfSourceTraceNeverAppearingInTargetTrace(sourceTrace, targetTraces);
	}

	private LinkedHashMap<Integer, TraceEntry> removeCallsOfSourceTraceNeverAppearingInTargetTrace(LinkedHashMap<Integer, TraceEntry> sourceTrace,
			TraceSplitter targetTraces) {
		LinkedHashMap<Integer, TraceEntry> reducedSourceTrace = new LinkedHashMap<Integer, TraceEntry>();
		// Membership depends on TraceEntry equality across all target test files. With no target
		// files, the set is empty and so is the result.
		HashSet<TraceEntry> allTargetEntries = new HashSet<TraceEntry>();
		for (File traceFile : targetTraces.getAllTestMethodFiles()) {
			allTargetEntries.addAll(targetTraces.getTraceFromFile(traceFile).values());
		}
		// Original keys are discarded and survivors are renumbered from 0. For example, keys
		// {0,3,7} with entry 3 absent from the targets become {0,1}.
		int i = 0;
		for (TraceEntry traceEntry : sourceTrace.values()) {
			if (allTargetEntries.contains(traceEntry)) {
				reducedSourceTrace.put(new Integer(i), traceEntry);
				i++;
			}
		}
		return reducedSourceTrace;
	}

}
