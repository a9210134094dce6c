/*
 * Finds, for each start position in the target trace, the longest run of consecutive entries that
 * still matches somewhere in the source trace within the inherited Levenshtein threshold. It keeps
 * the runs whose lengths do not fall too quickly. getAllEqualPatternsOfTraces drives the scan and
 * filters the results, while findLongestPattern grows one run by repeatedly calling the inherited
 * findPattern.
 */
package etse.core.patternmatcher;

import etse.core.distancemeter.ThresholdCalculator;
import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TracePattern;
import etse.core.similarityresults.DistancePatternResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * This matcher finds the longest continuous paths within two trace lists.
 * 
 */
public class LongestApproximatedPatternMatcher extends ApproximatePatternMatcher implements IPatternMatcher {

	public LongestApproximatedPatternMatcher(ThresholdCalculator threshold) {
		super(threshold);
	}

	@Override
	public ArrayList<TracePattern> getAllEqualPatternsOfTraces(
			LinkedHashMap<Integer, TraceEntry> traceEntriesSource,
			LinkedHashMap<Integer, TraceEntry> traceEntriesTarget) {
		ArrayList<TracePattern> allPatternsVarLength = new ArrayList<TracePattern>();

		int currentLine = 0;
		TracePattern pattern;
		TracePattern previousPattern = null;
		int differenceSinceLastPatternFound = 0;
		for (TraceEntry e : traceEntriesTarget.values()) {
			pattern = findLongestPattern(currentLine, traceEntriesSource,
					traceEntriesTarget);
			if (pattern != null) {
				// A run shorter than the last kept one is skipped unless the shortfall is within
				// the margin, which grows by one per skip and resets to zero on each kept run.
				// After a kept run of 5, runs of 3 are skipped twice (margin 0, then 1) and the
				// third is kept.
				if (previousPattern != null
						&& previousPattern.size() > pattern.size()+differenceSinceLastPatternFound) {
					/*
					 * Allows some margin in the descent of the pattern sizes.
					 */
					differenceSinceLastPatternFound++;
				} else {
					previousPattern = pattern;
					allPatternsVarLength.add(pattern);
					differenceSinceLastPatternFound = 0;
				}
			}
			currentLine++;
		}
		return allPatternsVarLength;
	}

	private TracePattern findLongestPattern(int currentLine,
			LinkedHashMap<Integer, TraceEntry> acceptanceTraceEntries,
			LinkedHashMap<Integer, TraceEntry> unitTraceEntries) {
		final Object[] unitEntriesArray = unitTraceEntries.values().toArray();
		DistancePatternResult result = null;

		TraceEntry previousEntry = null;

		TracePattern comparePattern = new TracePattern();
		int patternLenght = 0;
		while ((patternLenght + currentLine) < unitEntriesArray.length) {
			previousEntry = (TraceEntry) unitEntriesArray[currentLine
					+ patternLenght];
			comparePattern.addTraceEntry(previousEntry);
			// The inherited findPattern counts windows within the distance threshold, so growth
			// continues on close matches; an exact match (distance 0) always counts.
			result = findPattern(acceptanceTraceEntries.values(), comparePattern);
			// With an empty source, findPattern reports zero matches and distance 1, so the first
			// entry is removed and null is returned.
			if (result.getHowOftenFound() != 0 || result.getMinimalDistance() == 0) {
				patternLenght++;
				previousEntry = null;
			} else {
				if (previousEntry != null) {
					comparePattern.getPattern().remove(comparePattern.size() - 1);
				}
				break;
			}
		}
		if (comparePattern.size() > 0) {
			return comparePattern;
		} else {
			return null;
		}
	}
}
