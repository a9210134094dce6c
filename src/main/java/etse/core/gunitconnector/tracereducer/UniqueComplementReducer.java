package etse.core.gunitconnector.tracereducer;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.tracesplitter.TraceSplitter;
import etse.core.utils.TraceUtils;

import java.util.LinkedHashMap;

/**
 * Complement Reducer only removes redundant calls from traceLookFor, that never appear in traceLookIn.
 * This reducer furthermore removes all redundant calls from traceLookFor (as we do not care about how many times a 
 * particular trace entry has been visited) as well from traceLookIn and therefore returns only the unique trace entries. 
 */
public class UniqueComplementReducer extends ComplementReducer {

	@Override
	public LinkedHashMap<Integer, TraceEntry> reduceSourceTrace(LinkedHashMap<Integer, TraceEntry> sourceTrace,
			TraceSplitter targetTraces) {
		// Complement reduction runs before deduplication, so uniqueness is applied only to entries
		// that also occur in the targets.
		sourceTrace =  super.reduceSourceTrace(sourceTrace, targetTraces);
		sourceTrace = TraceUtils.getUniqueCalls(sourceTrace);
		return sourceTrace;
		
	}

	@Override
	public LinkedHashMap<Integer, TraceEntry> reduceTargetTrace(LinkedHashMap<Integer, TraceEntry> targetTrace) {
		targetTrace = super.reduceTargetTrace(targetTrace);
		// ComplementReducer does not override reduceTargetTrace, so the target trace only loses
		// shared calls before deduplication. It gets no complement filtering.
		return TraceUtils.getUniqueCalls(targetTrace);
	}

}
