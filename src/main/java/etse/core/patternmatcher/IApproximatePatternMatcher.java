package etse.core.patternmatcher;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TracePattern;
import etse.core.similarityresults.DistancePatternResult;

import java.util.Collection;

/**
 * Offers for each test trace a comparison to a given comparePattern and returns
 * a result about how often. This time using a distance metric like Levenshtein.
 * 
 */
public interface IApproximatePatternMatcher {

	/**
	 * Counts how often a given pattern exists in the traces. This time comparing it
	 * with a distance threshold.
	 * 
	 * @param traceEntries
	 *            - The comparison files.
	 * @param comparePattern
	 *            - The pattern to search for
	 * @return The amount of traces.
	 */
	public DistancePatternResult findPattern(
			Collection<TraceEntry> traceEntries,
			TracePattern comparePattern);
}
