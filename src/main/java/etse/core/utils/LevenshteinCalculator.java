/*
 * Computes the edit distance between two traces of entries, where each insert, delete or
 * substitution costs one. The pattern overload converts both patterns to arrays first.
 */
package etse.core.utils;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TracePattern;

public class LevenshteinCalculator {
	public static int calculate(TraceEntry[] firstTrace,
			TraceEntry[] secondTrace) {

		if ((firstTrace == null) || (secondTrace == null)) {
			throw new IllegalArgumentException("Trace must not be null");
		}

		int lengthOfFirstTrace = firstTrace.length;
		int lengthOfSecondTrace = secondTrace.length;

		// An empty trace is as far from the other trace as the other trace's length.
		if (lengthOfFirstTrace == 0)
			return lengthOfSecondTrace;
		if (lengthOfSecondTrace == 0)
			return lengthOfFirstTrace;

		// create two work vectors of integer distances

		int[] previousCostArray = new int[lengthOfFirstTrace + 1];
		// Only two rows of the distance table are kept, so memory grows with the first trace's
		// length alone.
		int[] costArray = new int[lengthOfFirstTrace + 1];

		// initialize the previous row of distances: edit distance against an
		// empty trace
		for (int iteratorFirstTrace = 0; iteratorFirstTrace <= lengthOfFirstTrace; iteratorFirstTrace++) {
			previousCostArray[iteratorFirstTrace] = iteratorFirstTrace;
		}

		for (int iteratorSecondTrace = 1; iteratorSecondTrace <= lengthOfSecondTrace; iteratorSecondTrace++) {

			TraceEntry secondTraceElementJ = secondTrace[iteratorSecondTrace - 1];
			costArray[0] = iteratorSecondTrace;

			for (int iteratorFirstTrace = 1; iteratorFirstTrace <= lengthOfFirstTrace; iteratorFirstTrace++) {
				// Two entries count as equal when their hash codes match.
				int cost = (firstTrace[iteratorFirstTrace - 1].hashCode() == secondTraceElementJ
						.hashCode()) ? 0 : 1;
				costArray[iteratorFirstTrace] = Math
						.min(Math.min(costArray[iteratorFirstTrace - 1] + 1,
								previousCostArray[iteratorFirstTrace] + 1),
								previousCostArray[iteratorFirstTrace - 1]
										+ cost);
				// between + 1 is for inserting and deleting
			}

			// swap the vectors

			int swapArray[] = previousCostArray;
			// The finished row becomes the previous row for the next entry; the old array is
			// reused and fully overwritten.
			previousCostArray = costArray;
			costArray = swapArray;
		}

		// After the last swap the final row is in previousCostArray. For example, [A,B] against
		// [A,C] ends at 1.
		return previousCostArray[lengthOfFirstTrace];
	}

	public static int calculate(TracePattern comparePattern,
			TracePattern compareToPatter) {

		return LevenshteinCalculator.calculate(comparePattern.getPattern()
				.toArray(new TraceEntry[] {}), compareToPatter.getPattern()
				.toArray(new TraceEntry[] {}));

	}
}
