/*
 * Contract for shrinking an insertion-ordered trace map, given the splitter that classifies its
 * entries.
 */
package etse.core.testorganizer.tracereducer;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.tracesplitter.TraceSplitter;

import java.util.LinkedHashMap;

public interface TestOrganizationTraceReducer {

	public LinkedHashMap<Integer, TraceEntry> reduceTrace(LinkedHashMap<Integer, TraceEntry> aTrace, TraceSplitter tracesSplitter);
	
}
