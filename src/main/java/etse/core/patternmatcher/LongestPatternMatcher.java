/*
 * Finds, for each start position in the unit trace, the longest run of consecutive entries that
 * occurs exactly in the acceptance trace, and keeps the runs whose lengths do not drop too fast.
 * findLongestPattern grows one run at a time and tests it with the inherited findPattern, which
 * counts equal windows. getAllEqualPatternsOfTraces calls it once per start index and filters the
 * results.
 */
package etse.core.patternmatcher;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TracePattern;
import etse.core.similarityresults.MinimalPatternResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * This matcher finds the longest continuous paths within two trace lists.
 * 
 * 
 */
public class LongestPatternMatcher extends AbstractPatterMatcher implements
		IPatternMatcher {

	@Override
	public ArrayList<TracePattern> getAllEqualPatternsOfTraces(
			LinkedHashMap<Integer, TraceEntry> acceptanceTraceEntriesSource,
			LinkedHashMap<Integer, TraceEntry> unitTraceEntriesTarget) {
		ArrayList<TracePattern> allPatternsVarLength = new ArrayList<TracePattern>();
		// If either trace is empty, the list comes back empty without any search.
		if(acceptanceTraceEntriesSource.size() > 0 && unitTraceEntriesTarget.size() > 0){
			int currentLine = 0;
			TracePattern pattern;
			TracePattern previousPattern = null;
			int differenceSinceLastPatternFound = 0;
			for (TraceEntry e : unitTraceEntriesTarget.values()) {
				pattern = findLongestPattern(currentLine, acceptanceTraceEntriesSource,
						unitTraceEntriesTarget);
				if (pattern != null) {
					// Each skipped shorter run widens the allowed shortfall by one, and each kept
					// run resets it to zero. For example, after a kept run of 4, a run of 2 is
					// skipped at margin 0 and again at margin 1, then kept at margin 2.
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
		}else
			return allPatternsVarLength;
	}

	private TracePattern findLongestPattern(int currentLine,
			LinkedHashMap<Integer, TraceEntry> acceptanceTraceEntries,
			LinkedHashMap<Integer, TraceEntry> unitTraceEntries) {
		final Object[] unitEntriesArray = unitTraceEntries.values().toArray();
		MinimalPatternResult result = null;

		TraceEntry previousEntry = null;

		TracePattern comparePattern = new TracePattern();
		int patternLenght = 0;
		while ((patternLenght + currentLine) < unitEntriesArray.length) {
			previousEntry = (TraceEntry) unitEntriesArray[currentLine
					+ patternLenght];
			comparePattern.addTraceEntry(previousEntry);
			result = findPattern(acceptanceTraceEntries.values(), comparePattern);
			if (result.getHowOftenFound() != 0) {
				patternLenght++;
				previousEntry = null;
			} else {
				// The entry that broke the match is dropped, so the returned run is the longest
				// prefix found in the acceptance trace, or null when even the first entry is
				// absent.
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
