/*
 * Counts, for each collection, how many tests contain each entry, then marks entries reaching a
 * threshold share in either collection. The union of these marks is removed from every trace.
 * initSharedCalls must run before the reduce methods; otherwise the set is empty and traces pass
 * through unchanged. Membership follows TraceEntry equality and hashing.
 */
package etse.core.gunitconnector.tracereducer;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.tracesplitter.TraceSplitter;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * Reduces both traces (source and target) by removing all TraceEntries
 * that occur in at least a threshold share of the tests of either trace. 
 */
public class SharedCallRemover implements GUintTraceReducer{

	
	/**
	 * Union of entries to drop, filled only by initSharedCalls and shared by both reduce methods.
	 */
	private HashSet<TraceEntry> toReduceCalls = new HashSet<TraceEntry>();
	private LinkedHashMap<TraceEntry, Integer> occurenceCalculatorTargetTrace = new LinkedHashMap<TraceEntry, Integer>();
	private LinkedHashMap<TraceEntry, Integer> occurenceCalculatorSourceTrace = new LinkedHashMap<TraceEntry, Integer>();

	@Override
	public HashSet<TraceEntry> initSharedCalls(TraceSplitter sourceTraces,TraceSplitter targetTraces, double threshold){
		//The shared calls are removed from both source and target traces,
		//therefore the initialization returns the calls that should be removed from both.
		occurenceCalculatorSourceTrace = getOccurrenceAllCalls(sourceTraces);
		occurenceCalculatorTargetTrace = getOccurrenceAllCalls(targetTraces);
		
		// The cast truncates, e.g. 16 tests × 0.9 = 14.4 gives 14, so an entry found in 14 or more
		// tests is removed; with 1.0 and 6 tests only entries in all six go.
		int thresholdTests = (int) (sourceTraces.getAllTestMethodFiles().size() * threshold);
		toReduceCalls = getToReduceCalls(occurenceCalculatorSourceTrace, thresholdTests);
		
		thresholdTests = (int) (targetTraces.getAllTestMethodFiles().size() * threshold);
		HashSet<TraceEntry> targetToRemove = getToReduceCalls(occurenceCalculatorTargetTrace, thresholdTests);
		
		//Now remove from both source and target traces. 
		toReduceCalls.addAll(targetToRemove);
		return toReduceCalls;
	}

	@Override
	public LinkedHashMap<Integer, TraceEntry> reduceSourceTrace(LinkedHashMap<Integer, TraceEntry> sourceTrace, TraceSplitter targetTraces) {
		sourceTrace = removeSharedCalls(sourceTrace);
		return sourceTrace;
	}

	@Override
	public LinkedHashMap<Integer, TraceEntry> reduceTargetTrace(LinkedHashMap<Integer, TraceEntry> targetTrace) {
		targetTrace = removeSharedCalls(targetTrace);
		return targetTrace;
	}
	
	private LinkedHashMap<Integer, TraceEntry> removeSharedCalls(LinkedHashMap<Integer, TraceEntry> trace) {
		// With nothing to drop, the same map instance is returned.
		if (toReduceCalls.size() > 0) {
			LinkedHashMap<Integer, TraceEntry> reducedTrace = new LinkedHashMap<Integer, TraceEntry>();
			for (Integer integer : trace.keySet()) {
				if (!toReduceCalls.contains(trace.get(integer))) {
					// Original keys are kept, so the reduced trace has gaps in its numbering.
					reducedTrace.put(integer, trace.get(integer));
				}
			}
			return reducedTrace;
		}
		return trace;
	}

	private HashSet<TraceEntry> getToReduceCalls(LinkedHashMap<TraceEntry, Integer> occurenceCalculator, int thresholdTests) {
		HashSet<TraceEntry> toReduce = new HashSet<TraceEntry>();
		for (TraceEntry traceEntry : occurenceCalculator.keySet()) {
			int occured = occurenceCalculator.get(traceEntry);
			if (occured >= thresholdTests) {
				toReduce.add(traceEntry);
			}
		}
		return toReduce;
	}

	private LinkedHashMap<TraceEntry, Integer> getOccurrenceAllCalls(TraceSplitter traces) {
		LinkedHashMap<TraceEntry, Integer> map = new LinkedHashMap<TraceEntry, Integer>();
		HashSet<TraceEntry> uniqueCalls = null;
		for (File test : traces.getAllTestMethodFiles()) {
			// Each test's entries are deduplicated first, so a count is the number of tests
			// containing an entry, not its total occurrences.
			uniqueCalls = new HashSet<TraceEntry>();
			uniqueCalls.addAll(traces.getTraceFromFile(test).values());
			map = updateOccurrenceMapWithUnique(map, uniqueCalls);
		}
		return map;
	}

	private LinkedHashMap<TraceEntry, Integer> updateOccurrenceMapWithUnique(LinkedHashMap<TraceEntry, Integer> map,
			HashSet<TraceEntry> uniqueCalls) {
		for (TraceEntry traceEntry : uniqueCalls) {
			if (map.containsKey(traceEntry)) {
				map.put(traceEntry, map.get(traceEntry) + 1);
			} else {
				map.put(traceEntry, new Integer(1));
			}
		}
		return map;
	}

	
}
