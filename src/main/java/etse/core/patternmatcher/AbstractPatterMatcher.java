package etse.core.patternmatcher;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TracePattern;
import etse.core.similarityresults.MinimalPatternResult;

import java.util.Collection;

/**
 * Offers basic functionality for all strategies that based on pattern
 * matching.Currently every subclass of this class needs a Collection of
 * TraceEntries.
 * 
 * 
 */
public abstract class AbstractPatterMatcher implements IPatternMatcher {

	/**
	 * Counts overlapping windows that equal comparePattern, stepping one entry at a time. For
	 * example, the pattern [A,A] is found twice in [A,A,A].
	 */
	@Override
	public MinimalPatternResult findPattern(
			Collection<TraceEntry> unitTraceEntriesToInspect,
			TracePattern comparePattern) {
		MinimalPatternResult result = new MinimalPatternResult(comparePattern);
		int howOftenFound = 0;
		// The array keeps the collection's iteration order, so index i matches the position
		// reached by the for-each loop below.
		Object[] traceEntriesArray = unitTraceEntriesToInspect.toArray();

		int currentTraceEntry = 0;
		for (TraceEntry traceEntry : unitTraceEntriesToInspect) {
			TracePattern compareToPatter = new TracePattern();
			// Near the end the array bound cuts windows short, so they hold fewer entries than the
			// pattern.
			for (int i = currentTraceEntry; i < (currentTraceEntry + comparePattern
					.size()) && i < traceEntriesArray.length; i++)
				compareToPatter.addTraceEntry((TraceEntry) traceEntriesArray[i]);
			if (comparePattern.equals(compareToPatter))
				howOftenFound++;
			currentTraceEntry++;
		}
		result.setHowOftenFound(howOftenFound);

		return result;
	}

	/**
	 * Compares two trace entries by their callee and caller.
	 */
	private boolean traceEntriesEqual(TraceEntry entry1, TraceEntry entry2) {
		return entry1.getCallee().equals(entry2.getCallee())
				&& entry1.getCaller().equals(entry2.getCaller());
	}


}
