package etse.core.resultreducer;

import etse.core.gunitconnector.Test;
import etse.core.gunitconnector.TracePattern;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PatternMatchReducer {

	// Pattern
	// 1	{(A,B,(C,D),(C,E),F)}
	// 2 {(A,B,(C,D),(C,E),F,G)}

	/**
	 * This method removes all patterns that are "shorter" than another pattern.
	 */

	public ArrayList<TracePattern> reduceToBiggestPatternOnly(
			ArrayList<TracePattern> foundPattern) {
		foundPattern = reduceToBiggestPatternsOnly(new ArrayList<TracePattern>(
				foundPattern));
		return foundPattern;
	}

	private ArrayList<TracePattern> reduceToBiggestPatternsOnly(
			ArrayList<TracePattern> allPatternsVarLength) {
		// To avoid ConCurrenzModification Exception create a new List out of
		// the Old one.
		ArrayList<String> tracePattern = getPatternsToString(allPatternsVarLength);
		ArrayList<TracePattern> newPatternList = (ArrayList<TracePattern>) allPatternsVarLength
				.clone();
		System.out.println("Number of Patterns+ "
				+ allPatternsVarLength.size());
		int stringPatternsCounter = 0;
		for (String stringPattern : tracePattern) {
			for (TracePattern pattern : allPatternsVarLength) {

				if (!stringPattern.equals(pattern.toString())
						&& stringPattern.contains(pattern.toString())) {

					newPatternList.remove(pattern);
				}
			}
			allPatternsVarLength = (ArrayList<TracePattern>) newPatternList
					.clone();
			stringPatternsCounter++;

		}
		return newPatternList;
	}

	private ArrayList<String> getPatternsToString(
			ArrayList<TracePattern> allPatternsVarLength) {
		ArrayList<String> tracePattern = new ArrayList<String>();
		for (TracePattern pattern : allPatternsVarLength) {
			tracePattern.add(pattern.toString());
		}
		return tracePattern;
	}

	/**
	 * This method removes all patterns that occur with a specified threshold of
	 * all testcases. This means if there are 300 testcases and the threshold is
	 * 50 and n pattern occur with 260, 270 or 280 testcases the patterns would
	 * be deleted.
	 */

	public LinkedHashMap<Test, ArrayList<TracePattern>> removeAllCallsSharedByAllTests(
			LinkedHashMap<Test, ArrayList<TracePattern>> foundPattern,
			int threshold) {

		LinkedHashMap<TracePattern, ArrayList<Test>> allPatterns = transformUnitTestListInPatternList(foundPattern);
		int numberOfUnitTests = foundPattern.size();
		int amountFound = 0;
		for (TracePattern p : allPatterns.keySet()) {
			amountFound = allPatterns.get(p).size();
			if (amountFound >= (numberOfUnitTests - threshold)) {
				for (Test currentTest : allPatterns.get(p)) {

					foundPattern.get(currentTest).remove(p);
					if (foundPattern.get(currentTest).size() == 0) {
						foundPattern.remove(currentTest);
					}

				}
				System.out.println(p.toString());
			}
		}

		return foundPattern;
	}

	private LinkedHashMap<TracePattern, ArrayList<Test>> transformUnitTestListInPatternList(
			LinkedHashMap<Test, ArrayList<TracePattern>> foundPattern) {
		LinkedHashMap<TracePattern, ArrayList<Test>> allPatterns = new LinkedHashMap<TracePattern, ArrayList<Test>>();
		for (Test test : foundPattern.keySet()) {
			for (TracePattern p : foundPattern.get(test)) {
				if (allPatterns.containsKey(p)) {
					allPatterns.get(p).add(new Test(test.getTestCaseName()));
				} else { // Pattern does not exist
					ArrayList<Test> listTests = new ArrayList<Test>();
					listTests.add(new Test(test.getTestCaseName()));
					allPatterns.put(p, listTests);

				}
			}
		}
		return allPatterns;
	}

}
