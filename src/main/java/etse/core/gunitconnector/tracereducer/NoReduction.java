/*
 * Identity reducer: both reduce methods return the very map they received, so a later change to
 * the result also changes the caller's trace.
 */
package etse.core.gunitconnector.tracereducer;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.tracesplitter.TraceSplitter;

import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * Reducer that performs no reduction at all.
 */
public class NoReduction implements GUintTraceReducer {

	@Override
	public LinkedHashMap<Integer, TraceEntry> reduceSourceTrace(LinkedHashMap<Integer, TraceEntry> sourceTrace, TraceSplitter targetTraces) {
		return sourceTrace;
	}

	@Override
	public LinkedHashMap<Integer, TraceEntry> reduceTargetTrace(LinkedHashMap<Integer, TraceEntry> targetTrace) {
		return targetTrace;
	}

	@Override
	public HashSet<TraceEntry> initSharedCalls(TraceSplitter sourceTraces, TraceSplitter targetTraces, double threshold) {
		// A new empty set on every call, whatever the traces or threshold.
		return new HashSet<TraceEntry>();
	}

}
