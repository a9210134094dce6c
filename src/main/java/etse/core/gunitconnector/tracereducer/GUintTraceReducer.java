/*
 * Contract for trace reducers: initSharedCalls builds a set of entries from both trace
 * collections, and the two reduce methods filter single traces keyed by integer position.
 */
package etse.core.gunitconnector.tracereducer;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.tracesplitter.TraceSplitter;

import java.util.HashSet;
import java.util.LinkedHashMap;

public interface GUintTraceReducer {

	public LinkedHashMap<Integer, TraceEntry> reduceSourceTrace(LinkedHashMap<Integer, TraceEntry> sourceTrace, TraceSplitter targetTraces);
	
	public LinkedHashMap<Integer, TraceEntry> reduceTargetTrace(LinkedHashMap<Integer, TraceEntry> targetTrace);
	
	public HashSet<TraceEntry> initSharedCalls(TraceSplitter sourceTraces, TraceSplitter targetTraces, double threshold);

	
}
