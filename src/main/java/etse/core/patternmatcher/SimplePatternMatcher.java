package etse.core.patternmatcher;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TracePattern;
import etse.core.similarityresults.MinimalPatternResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * This matcher generates all the possible minimum length patterns of the
 * smallest trace and looks for them in the binder trace. All patterns, even if
 * found multiple times, are only counted once.
 * 
 * 
 */
public class SimplePatternMatcher extends AbstractPatterMatcher implements
		IPatternMatcher {

	/**
	 * Builds patterns from the source and searches for them in the target, trying lengths 1, 2,
	 * ... in turn. It stops after the first length that yields no found pattern. Results are
	 * grouped by ascending length, and order within one length follows the HashSet.
	 */
	@Override
	public ArrayList<TracePattern> getAllEqualPatternsOfTraces(
			LinkedHashMap<Integer, TraceEntry> traceEntriesSource,
			LinkedHashMap<Integer, TraceEntry> traceEntriesTarget) {
		ArrayList<TracePattern> allPatternsVarLength = new ArrayList<TracePattern>();

		int patternLength = 1;
		ArrayList<TracePattern> patternList;
		do {
			patternList = findAllPattern(patternLength, traceEntriesSource,
					traceEntriesTarget);
			allPatternsVarLength.addAll(patternList);
			patternLength++;
		} while (patternList.size() > 0);
		return allPatternsVarLength;
	}

	private ArrayList<TracePattern> findAllPattern(int patternLength,
			LinkedHashMap<Integer, TraceEntry> traceEntriesSource,
			LinkedHashMap<Integer, TraceEntry> traceEntriesTarget) {
		ArrayList<TracePattern> patternList = new ArrayList<TracePattern>();
		HashSet<TracePattern> patternsOfLenght = makeTracePatternOfLenght(
				traceEntriesSource, patternLength);
		for (TracePattern comparePattern : patternsOfLenght) {
			MinimalPatternResult result = findPattern(
					traceEntriesTarget.values(), comparePattern);
			if (result.getHowOftenFound() > 0) {
				patternList.add(comparePattern);
			}
		}
		return patternList;
	}

	/**
	 * Makes a pattern of given length from a acceptance collection of trace
	 * entries. The offset of the pattern is always one i.e., the first pattern
	 * is from the first entry then starts every pattern one step later. Stops
	 * once a pattern would be shorter than the wanted length.
	 * 
	 * @param unitTraceEntries
	 *            - The unit test trace entries to look for.
	 * @param patternLength
	 *            - The length the pattern should have.
	 * @return A HashSet with patterns. The generated patterns ensures
	 *         that in no trace two equal patterns exist.
	 */
	public HashSet<TracePattern> makeTracePatternOfLenght(
			LinkedHashMap<Integer, TraceEntry> unitTraceEntries,
			final int patternLength) {

		Object[] unitTraceEntriesArray = unitTraceEntries.values().toArray();
		HashSet<TracePattern> patterns = new HashSet<TracePattern>();
		TracePattern comparePattern = new TracePattern();

		int currentLineForPattern = 0;
		for (TraceEntry unitTraceEntry : unitTraceEntries.values()) {

			// Windows start one entry apart. For example, 4 entries with length 2 give windows
			// 0-1, 1-2 and 2-3, and then start 3 is too short and breaks.
			for (int i = currentLineForPattern; i < (currentLineForPattern + patternLength)
					&& i < unitTraceEntriesArray.length; i++)
				comparePattern.addTraceEntry((TraceEntry) unitTraceEntriesArray[i]);
			currentLineForPattern++;
			if (comparePattern.size() == patternLength) {
				// Equal windows collapse into one element as far as TracePattern's equals and
				// hashCode treat them as equal.
				patterns.add(comparePattern);
				// Each window needs a fresh pattern, because reusing the stored one would keep
				// appending to a set member.
				comparePattern = new TracePattern();
			} else
				break;
		}
		return patterns;
	}

}
