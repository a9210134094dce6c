package etse.core.utils;

import etse.core.elements.traceentry.TraceEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class TraceUtils {

	/**
	 * Keeps the first occurrence of each entry (by TraceEntry.equals) with its key, in trace
	 * order. The given map is left unchanged.
	 */
	public static LinkedHashMap<Integer, TraceEntry> getUniqueCalls(LinkedHashMap<Integer, TraceEntry> trace) {
		LinkedHashMap<Integer, TraceEntry> uniqueCalls = new LinkedHashMap<Integer, TraceEntry>();
		HashSet<TraceEntry> seen = new HashSet<TraceEntry>();
		for (Map.Entry<Integer, TraceEntry> entry : trace.entrySet()) {
			if (seen.add(entry.getValue())) {
				uniqueCalls.put(entry.getKey(), entry.getValue());
			}
		}
		return uniqueCalls;
	}

	/**
	 * Keeps the first occurrence of each entry (by TraceEntry.equals), in trace order. The given
	 * collection is left unchanged.
	 */
	public static Collection<TraceEntry> getUniqueCalls(Collection<TraceEntry> trace) {
		ArrayList<TraceEntry> uniqueCalls = new ArrayList<TraceEntry>();
		HashSet<TraceEntry> seen = new HashSet<TraceEntry>();
		for (TraceEntry entry : trace) {
			if (seen.add(entry)) {
				uniqueCalls.add(entry);
			}
		}
		return uniqueCalls;
	}

}
