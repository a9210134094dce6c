package etse.core.patternmatcher;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TracePattern;
import etse.core.similarityresults.MinimalPatternResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Offers for each test trace a comparison to a given comparePattern and returns
 * a result about how often.
 * 
 * 
 */
public interface IPatternMatcher {

	/**
	 * Returns a list of patterns, equal in both input traces.
	 *
	 * @param traceEntriesSource
	 *            a map of TraceEntries
	 * @param traceEntriesTarget
	 *            another map of TraceEntries
	 */
	ArrayList<TracePattern> getAllEqualPatternsOfTraces(
			LinkedHashMap<Integer, TraceEntry> traceEntriesSource,
			LinkedHashMap<Integer, TraceEntry> traceEntriesTarget);

	/**
	 * Counts how often a given pattern exists in the traces.
	 * 
	 * 
	 * @param traceEntries
	 *            - The comparison files.
	 * @param comparePattern
	 *            - The pattern to search for
	 * @return The amount of traces.
	 */
	public MinimalPatternResult findPattern(Collection<TraceEntry> traceEntries, TracePattern comparePattern);
}
