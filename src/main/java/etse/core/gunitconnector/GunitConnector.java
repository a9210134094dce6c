/*
 * Links acceptance (GUI) test traces to unit test traces. Two splitters, each built from a trace
 * and a JUnit XML report, give per-test traces. Each public query first lets an optional reducer
 * compute shared calls from both splitters using the threshold. It then fetches the named
 * acceptance test and reduces it as a source trace. Finally it loops over every unit test file,
 * reduces that trace as a target and compares the two by exact patterns, by approximate distance
 * or by the ratio of shared calls. Most loops end with a pass that writes a suite-wide figure into
 * every result, and progress goes to a replaceable printer.
 */
package etse.core.gunitconnector;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.exception.GUnitConnectorException;
import etse.core.gunitconnector.tracereducer.GUintTraceReducer;
import etse.core.patternmatcher.IApproximatePatternMatcher;
import etse.core.patternmatcher.IPatternMatcher;
import etse.core.similarityresults.DistancePatternResult;
import etse.core.similarityresults.PatternResult;
import etse.core.similarityresults.RatioResult;
import etse.core.similarityresults.TestPatternResult;
import etse.core.tracesplitter.TraceSplitter;
import etse.core.tracesplitter.TraceSplitterNeutralTestMethodAndMocking;
import etse.core.utils.ConsolePrinter;
import etse.core.utils.JunitXMLReader;
import etse.core.utils.Printer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * this is the main class that connects the GUI event trace to the unit test traces
 */

public class GunitConnector {

	/**
	 * Gives one trace per acceptance test; the reducer uses it to compute shared calls, and its
	 * traces are reduced as source traces.
	 */
	protected TraceSplitterNeutralTestMethodAndMocking acceptanceTraceSplitter;
	/**
	 * Gives one trace file per unit test; every query loops over all its test method files, and it
	 * is also the splitter that source reduction is run against.
	 */
	protected TraceSplitterNeutralTestMethodAndMocking unitTraceSplitter;
	/**
	 * Threshold handed to the reducer when shared calls are computed; the constructor always
	 * overwrites this default.
	 */
	private double threshHoldSharedCalls = 1.0;
	private Printer printer = new ConsolePrinter();

	/**
	 * Both splitters are built right away, so reading either JUnit XML report can fail here with
	 * IOException.
	 */
	public GunitConnector(TraceGUnitConnector accTestTrace,
			String acceptanceTestjunitXML,
			TraceGUnitConnector unitTestTrace, String unitTestXML,
			double threshSharedCalls) throws IOException {
		this.threshHoldSharedCalls = threshSharedCalls;
		acceptanceTraceSplitter = new TraceSplitterNeutralTestMethodAndMocking(
				accTestTrace, new JunitXMLReader(acceptanceTestjunitXML));
		unitTraceSplitter = new TraceSplitterNeutralTestMethodAndMocking(
				unitTestTrace, new JunitXMLReader(unitTestXML));
	}
	
	public void setPrinter(Printer definedPrinter){
		// The current printer is closed before it is replaced, so a printer passed in earlier is
		// closed by any later call.
		this.printer.close(); //close the old Printer
		this.printer  = definedPrinter;
	}

	/**
	 * this method is used to examinte the test suit and find out from which
	 * GUItest which unit tests derives. Pattern Matching is used to find out.
	 * This method also reduces the traces based on the reduction type
	 * 
	 * @param acceptanceTestName
	 *            this specifies the acceptance test that is examined
	 */
	public ArrayList<TestPatternResult> getAllUnitTestsAndMatchedPatterns(
			String acceptanceTestName, IPatternMatcher matcher,
			GUintTraceReducer reducer) {
		// Runs before the reductions below, so the reducer has already computed shared calls from
		// both splitters when it reduces any trace.
		initTraceReducer(reducer);
		LinkedHashMap<Integer, TraceEntry> acceptTestTraceEntries = findTestInAcceptanceTrace(
				acceptanceTestName, reducer);
		return getAllTestUnitTestsAndTheirPattern(
				acceptTestTraceEntries, matcher, reducer);
	}

	/**
	 * Returns the shared calls the reducer computed, or null when no reducer is given; the query
	 * methods ignore the value and GunitConnectorPrinter writes it out.
	 */
	protected HashSet<TraceEntry> initTraceReducer(GUintTraceReducer reducer) {
		if (reducer != null) {
			return reducer.initSharedCalls(acceptanceTraceSplitter,
					unitTraceSplitter, threshHoldSharedCalls);
		}
		return null;
	}

	/**
	 * this method is used to examinte the test suit and find out from which
	 * GUItest which unit tests derives. Pattern Matching is used to find out.
	 * This method also reduces the traces based on the reduction type
	 * 
	 * @param acceptanceTestName
	 *            this specifies the acceptance test that is examined
	 */
	public ArrayList<PatternResult> getAllPatternsAndFoundUnitTests(
			String acceptanceTestName, IPatternMatcher matcher,
			GUintTraceReducer reducer) {
		initTraceReducer(reducer);
		LinkedHashMap<Integer, TraceEntry> acceptTestTraceEntries = findTestInAcceptanceTrace(
				acceptanceTestName, reducer);
		return getAllTestPatternsAndTheirUnitTest(
				acceptTestTraceEntries, matcher, reducer);
	}

	/**
	 * For each unit test, matches the reduced acceptance trace and the reduced unit trace
	 * approximately, then marks every result with the longest pattern found across the suite.
	 */
	public ArrayList<DistancePatternResult> getDistancesBetweenTests(
			String acceptanceTestName, IApproximatePatternMatcher matcher,
			GUintTraceReducer reducer) {
		initTraceReducer(reducer);
		LinkedHashMap<Integer, TraceEntry> acceptTestTraceEntries = findTestInAcceptanceTrace(
				acceptanceTestName, reducer);
		ArrayList<DistancePatternResult> distanceResults = new ArrayList<>();
		for (File unitTraceSplit : unitTraceSplitter
				.getAllTestMethodFiles()) {
			LinkedHashMap<Integer, TraceEntry> unitTestTrace = getUnitTestTrace(
					unitTraceSplit, reducer);
			distanceResults.add(calculateDistance(acceptTestTraceEntries.values(),
					unitTestTrace.values(), unitTraceSplit.getName(), matcher));
		}
		distanceResults = updateWithMaximumPatternLength(distanceResults);
		return distanceResults;
	}

	/**
	 * Two passes: the first finds the largest pattern size, e.g. sizes 3, 7 and 5 give 7, and the
	 * second writes that maximum into every result.
	 */
	private ArrayList<DistancePatternResult> updateWithMaximumPatternLength(
			ArrayList<DistancePatternResult> distanceResults) {
		int maxPatternLength = 0;
		for (DistancePatternResult distancePatternResult : distanceResults) {
			if (maxPatternLength < distancePatternResult.getTracePattern()
					.size()) {
				maxPatternLength = distancePatternResult.getTracePattern()
						.size();
			}
		}

		for (DistancePatternResult distancePatternResult : distanceResults) {
			distancePatternResult.setLongestPattern(maxPatternLength);
		}

		return distanceResults;
	}

	private DistancePatternResult calculateDistance(
			Collection<TraceEntry> acceptTestTraceEntries,
			Collection<TraceEntry> allCallsUnitTestTrace, String name,
			IApproximatePatternMatcher matcher) {
		DistancePatternResult aResult = null;
		// The longer trace is searched and the shorter one becomes the pattern; with 40 acceptance
		// entries and 25 unit entries the unit trace is the pattern, and on equal sizes the unit
		// trace is searched.
		if (acceptTestTraceEntries.size() > allCallsUnitTestTrace.size()) {
			aResult = matcher.findPattern(acceptTestTraceEntries,
					new TracePattern(allCallsUnitTestTrace));

		} else {
			aResult = matcher.findPattern(allCallsUnitTestTrace,
					new TracePattern(acceptTestTraceEntries));
		}
		aResult.setTestCaseName(name);
		return aResult;
	}

	public ArrayList<RatioResult> getRatioSharedCalls(
			String testMethodToLookFor, GUintTraceReducer reducer) {
		initTraceReducer(reducer);
		LinkedHashMap<Integer, TraceEntry> acceptTestTraceEntries = findTestInAcceptanceTrace(
				testMethodToLookFor, reducer);
		return getRatioSharedCalls(acceptTestTraceEntries, reducer);
	}

	/**
	 * For each unit test, counts how many of its reduced entries also occur among the acceptance
	 * entries, counting repeated equal entries each time. Example: acceptance {a,b,c} and unit
	 * [a,a,d] give shared 2, unit length 3 and 3 words to compare to.
	 */
	private ArrayList<RatioResult> getRatioSharedCalls(
			LinkedHashMap<Integer, TraceEntry> acceptTestTraceEntries,
			GUintTraceReducer reducer) {
		ArrayList<File> allTraceSplits = unitTraceSplitter
				.getAllTestMethodFiles();
		Collection<TraceEntry> acceptanceEntries = acceptTestTraceEntries
				.values();
		ArrayList<RatioResult> results = new ArrayList<>();
		// Collects the distinct entries of the acceptance test plus every unit test seen; it grows
		// across the loop and only its final size is used.
		HashSet<TraceEntry> dictionary = new HashSet<>();
		dictionary.addAll(acceptanceEntries);

		for (File unitTraceSplit : allTraceSplits) {
			RatioResult aResult = new RatioResult(unitTraceSplit.getName());
			LinkedHashMap<Integer, TraceEntry> unitTraceEntries = getUnitTestTrace(
					unitTraceSplit, reducer);
			dictionary.addAll(unitTraceEntries.values());
			int unitTestLenght = unitTraceEntries.size();
			int shared = 0;
			for (TraceEntry entry : unitTraceEntries.values()) {
				if (acceptanceEntries.contains(entry)) {
					shared++;
				}
			}
			aResult.setWordsOfTestToCompareTo(acceptanceEntries.size());
			aResult.setLenghtOwnTestCase(unitTestLenght);
			aResult.setSharedCalls(shared);
			results.add(aResult);
		}
		// Continuing the example with that single unit test, the dictionary {a,b,c,d} gives 4 for
		// every result.
		results = updateMaxLenghtRatioResults(results, dictionary.size());
		return results;

	}

	private ArrayList<RatioResult> updateMaxLenghtRatioResults(
			ArrayList<RatioResult> results, int maxLenght) {
		for (RatioResult ratio : results) {
			ratio.setNumberOfWordsInDictionary(maxLenght);
		}
		return results;
	}

	/**
	 * examines which patterns appear in two test cases. no reduction is
	 * applied.
	 */
	public ArrayList<TracePattern> getPatternsBetweenTraces(
			String acceptanceTestName, String unitTestName,
			IPatternMatcher matcher) throws GUnitConnectorException {
		// Gets the corresponding acceptance test to the given AccepetanceTest
		// Name
		LinkedHashMap<Integer, TraceEntry> acceptTestTraceEntries = acceptanceTraceSplitter
				.getTestPerName(acceptanceTestName);
		// Gets the whole Trace of the Unit Test that is given via the given
		// Unit TestName
		LinkedHashMap<Integer, TraceEntry> unitTestTraceEntries = unitTraceSplitter
				.getTestPerName(unitTestName);

		return matcher
				.getAllEqualPatternsOfTraces(acceptTestTraceEntries,
						unitTestTraceEntries);
	}

	/**
	 * Returns null when the name is null, and an empty map (printed as empty) when the splitter
	 * returns null for the name. Otherwise it returns the source-reduced trace and prints its size
	 * before and after reduction.
	 */
	private LinkedHashMap<Integer, TraceEntry> findTestInAcceptanceTrace(
			String acceptanceTestName, GUintTraceReducer reducer) {
		LinkedHashMap<Integer, TraceEntry> acceptTestTraceEntries = null;
		if (acceptanceTestName != null) {
			printer.printerWritln("Acceptance Test Name: "
					+ acceptanceTestName);
			acceptTestTraceEntries = acceptanceTraceSplitter
					.getTestPerName(acceptanceTestName);
			if (acceptTestTraceEntries != null) {
				printer.printerWrite("GUI unreduced: "
						+ acceptTestTraceEntries.size() + " ");
				// reduce the trace
				acceptTestTraceEntries = reduceSourceTraceEntries(
						acceptTestTraceEntries, unitTraceSplitter, reducer);
				printer.printerWritln("reduced: "
						+ acceptTestTraceEntries.size());
			} else {
				printer.printerWritln("Empty Acceptance Trace");
				acceptTestTraceEntries = new LinkedHashMap<Integer, TraceEntry>();
			}
		}
		return acceptTestTraceEntries;
	}

	/**
	 * Without a reducer the input map is returned unchanged.
	 */
	private LinkedHashMap<Integer, TraceEntry> reduceSourceTraceEntries(
			LinkedHashMap<Integer, TraceEntry> testTraceEntries,
			TraceSplitter splitter, GUintTraceReducer reducer) {
		if (reducer != null) {
			testTraceEntries = reducer.reduceSourceTrace(testTraceEntries,
					splitter);
		}
		return testTraceEntries;
	}

	/**
	 * Reads one split file's trace and, when a reducer is given, reduces it as a target trace,
	 * whereas acceptance traces go through source reduction.
	 */
	protected LinkedHashMap<Integer, TraceEntry> getUnitTestTrace(
			File unitTraceSplit, GUintTraceReducer reducer) {
		LinkedHashMap<Integer, TraceEntry> aUnitTestTrace = unitTraceSplitter
				.getTraceFromFile(unitTraceSplit);
		if (reducer != null) {
			aUnitTestTrace = reducer.reduceTargetTrace(aUnitTestTrace);
		}
		return aUnitTestTrace;
	}

	/**
	 * Pairs each unit test with the set of distinct exact patterns it shares with the acceptance
	 * trace. totalPatterns gathers the distinct patterns over all unit tests, and its size is
	 * written into every result afterwards.
	 */
	private ArrayList<TestPatternResult> getAllTestUnitTestsAndTheirPattern(
			LinkedHashMap<Integer, TraceEntry> acceptTestTraceEntries,
			IPatternMatcher matcher, GUintTraceReducer reducer) {
		ArrayList<TestPatternResult> result = new ArrayList<TestPatternResult>();
		ArrayList<File> allTraceSplits = unitTraceSplitter
				.getAllTestMethodFiles();
		HashSet<TracePattern> totalPatterns = new HashSet<TracePattern>();
		for (File unitTraceSplit : allTraceSplits) {
			LinkedHashMap<Integer, TraceEntry> unitTraceEntries = getUnitTestTrace(
					unitTraceSplit, reducer);
			ArrayList<TracePattern> pattern = matcher
					.getAllEqualPatternsOfTraces(acceptTestTraceEntries,
							unitTraceEntries);
			HashSet<TracePattern> found = new HashSet<TracePattern>();
			found.addAll(pattern);
			totalPatterns.addAll(pattern);
			result.add(new TestPatternResult(new Test(unitTraceSplit.getName()),
					found));
		}
		result = updateWithNumberTotalPatternFound(result,
				totalPatterns.size());
		return result;
	}

	private ArrayList<TestPatternResult> updateWithNumberTotalPatternFound(
			ArrayList<TestPatternResult> result, int noTotalPatterns) {
		for (TestPatternResult patternResult : result) {
			patternResult.setTotalPattensNumber(noTotalPatterns);
		}
		return result;
	}

	/**
	 * Inverts the previous view by mapping each distinct pattern to the unit tests it occurs in.
	 * The LinkedHashMap keeps patterns in the order first found, and TracePattern equality lets
	 * equal patterns from different tests merge.
	 */
	private ArrayList<PatternResult> getAllTestPatternsAndTheirUnitTest(
			LinkedHashMap<Integer, TraceEntry> acceptTestTraceEntries,
			IPatternMatcher matcher, GUintTraceReducer reducer) {
		ArrayList<File> allTraceSplits = unitTraceSplitter
				.getAllTestMethodFiles();
		LinkedHashMap<TracePattern, PatternResult> pattern4AllUnitTests = new LinkedHashMap<TracePattern, PatternResult>();
		for (File unitTraceSplit : allTraceSplits) {
			LinkedHashMap<Integer, TraceEntry> unitTraceEntries = getUnitTestTrace(
					unitTraceSplit, reducer);
			ArrayList<TracePattern> pattern = matcher
					.getAllEqualPatternsOfTraces(acceptTestTraceEntries,
							unitTraceEntries);
			for (TracePattern p : pattern) {
				// For a pattern seen before, this test is added to its result; otherwise a new
				// result starts with a one-element test set.
				if (pattern4AllUnitTests.containsKey(p)) {
					pattern4AllUnitTests.get(p).addTest(
							new Test(unitTraceSplit.getName()));
				} else {
					HashSet<Test> unitTests = new HashSet<Test>();
					unitTests.add(new Test(unitTraceSplit.getName()));
					pattern4AllUnitTests.put(p, new PatternResult(p, unitTests));
				}
			}
		}
		return new ArrayList<PatternResult>(pattern4AllUnitTests.values());
	}
	
	public void shutdown(){
		this.acceptanceTraceSplitter.cleanUp();
		this.unitTraceSplitter.cleanUp();
	}
	
	public void closePrinter(){
		this.printer.close();
	}

}
