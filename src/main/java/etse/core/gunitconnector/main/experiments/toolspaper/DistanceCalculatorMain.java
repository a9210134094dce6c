/*
 * Computes approximate-pattern distances between one acceptance test method and the unit tests,
 * using the shared testConnector with a fresh ApproximatePatternMatcher (with a
 * ThresholdCalculator) and a ComplementReducer. calculateAndPrintDistance sorts the results and
 * prints them, while calculateDistance returns them as the connector gives them. The nested helper
 * class keeps its own static trace collections and matcher. These start as null, so
 * initializeObjects must run before oldMain's loop or any of its matching methods.
 */
package etse.core.gunitconnector.main.experiments.toolspaper;

import etse.core.distancemeter.ThresholdCalculator;
import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.gunitconnector.TracePattern;
import etse.core.gunitconnector.tracereducer.ComplementReducer;
import etse.core.patternmatcher.ApproximatePatternMatcher;
import etse.core.similarityresults.DistancePatternResult;
import etse.core.tracesplitter.TraceSplitter;
import etse.core.utils.ConsolePrinter;
import etse.core.utils.JunitXMLReader;
import etse.core.utils.Printer;
import etse.core.utils.TraceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class DistanceCalculatorMain extends SetupForExampleMains {
    /**
     * The private constructor blocks instances; every member is reached statically.
     */
    private DistanceCalculatorMain() {

    }

    public static void main(String[] args) {
	initTracesJPacman();
	// testMethodToLookFor and the connector come from SetupForExampleMains.
	calculateAndPrintDistance(new ConsolePrinter(), testMethodToLookFor);
    }

    public static void calculateAndPrintDistance(Printer printer, String testmethod) {
	ArrayList<DistancePatternResult> results = testConnector.getDistancesBetweenTests(testmethod,
		new ApproximatePatternMatcher(new ThresholdCalculator()), new ComplementReducer());
	// Sorting uses DistancePatternResult's natural order; calculateDistance skips this step.
	Collections.sort(results);
	printer.printDistancePatternResults(testmethod, results);
    }

    /**
     * CombineSeveralMethodsMain's overall report reads this list by index, so its order decides
     * which row each value lands in.
     */
    public static ArrayList<DistancePatternResult> calculateDistance(String testmethod) {
	return testConnector.getDistancesBetweenTests(testmethod,
		new ApproximatePatternMatcher(new ThresholdCalculator()), new ComplementReducer());
    }

    /**
     * Shares static state among its methods: three views of one acceptance-test trace (all calls,
     * calls left after ComplementReducer, and the unique ones among those), the unit-test split
     * files, the matcher, and one result list per view.
     */
    private static class HelperClassDeleteSoon {
	private static Collection<TraceEntry> allCallsAcceptanceTest = null;
	private static Collection<TraceEntry> reducedAcceptanceTest = null;
	private static Collection<TraceEntry> reducedUniqueAcceptanceTest = null;
	private static ArrayList<File> unitTestSplits = null;
	private static ApproximatePatternMatcher approxMatcher = null;
	private static ArrayList<DistancePatternResult> allCallsResults = new ArrayList<DistancePatternResult>();
	private static ArrayList<DistancePatternResult> reducedResults = new ArrayList<DistancePatternResult>();
	private static ArrayList<DistancePatternResult> uniquereducedResults = new ArrayList<DistancePatternResult>();
	/**
	 * Built during class initialization from a fixed CSV path with the flag false, separately from
	 * the traces initializeTraces loads.
	 */
	private static TraceGUnitConnector acceptanceTestTrace = new TraceGUnitConnector(
		"D:/ARTOSC/workspace/ARTOSC_SVN/Implementation/ARTOSC-TESTING ASSEMBLA SVN/TraceData/JPacMan/GUITests/GUITestAllTestTrace1318860979147.csv",
		false);

	/**
	 * After filling the state, builds one connector per split file and adds one result per file,
	 * named after that file, to reducedResults.
	 */
	private static void oldMain() {
	    initializeObjects();
	    System.out.println("Results for reduced GUI calls!");
	    for (File file : unitTestSplits) {
		TraceGUnitConnector aUnitTestTrace = new TraceGUnitConnector(file.getAbsolutePath(), true);
		calculateDistance(aUnitTestTrace.fileToTraceMap().values(), file.getName());
	    }
	}

	/**
	 * Compares the unit test's calls against reducedAcceptanceTest and stores the result under the
	 * given name.
	 */
	private static void calculateDistance(Collection<TraceEntry> allCallsUnitTestTrace, String name) {
	    TraceUtils.getUniqueCalls(allCallsUnitTestTrace);
	    DistancePatternResult aResult = findApproximatePattern(reducedAcceptanceTest, allCallsUnitTestTrace);
	    aResult.setTestCaseName(name);
	    reducedResults.add(aResult);
	}

	/**
	 * Runs two further comparisons: all acceptance calls against all unit calls into
	 * allCallsResults, and reduced unique acceptance calls against unique unit calls into
	 * uniquereducedResults.
	 */
	private static void calculateOtherDistances(Collection<TraceEntry> allCallsUnitTestTrace) {
	    Collection<TraceEntry> uniqueCallsUnitTestTrace = TraceUtils.getUniqueCalls(allCallsUnitTestTrace);
	    System.out.println("Target has: " + uniqueCallsUnitTestTrace.size() + " unique calls.");
	    System.out.println("No reduction");
	    allCallsResults.add(findApproximatePattern(allCallsAcceptanceTest, allCallsUnitTestTrace));
	    System.out.println("Reduced unique calls");
	    uniquereducedResults.add(findApproximatePattern(reducedUniqueAcceptanceTest, uniqueCallsUnitTestTrace));
	}

	/**
	 * Wraps the unit-test calls as a TracePattern and searches for it in the acceptance calls;
	 * approxMatcher must already be set.
	 */
	private static DistancePatternResult findApproximatePattern(Collection<TraceEntry> callsAcceptanceTest,
		Collection<TraceEntry> callsUnitTest) {
	    return approxMatcher.findPattern(callsAcceptanceTest, new TracePattern(
		    callsUnitTest));
	}

	private static void initializeObjects() {
	    initializeTraces();
	    initializePatternMatcherObjects();
	}

	private static void initializeTraces() {
	    System.out.println("Test Case: testCase3aMoveFood");
	    TraceGUnitConnector oneAcceptanceTestTrace = new TraceGUnitConnector(
		    "testdata/distanceCalculator/test1/PartTraceForTestMethod4testCase3aMoveFood.csv", true);
	    // The splitter is built from the combined unit-test trace and a JunitXMLReader. It feeds
	    // both the reduction below and the list of split files.
	    TraceSplitter unitTraceSplitter = new TraceSplitter(
		    new TraceGUnitConnector(
			    "D:/ARTOSC/workspace/ARTOSC_SVN/Implementation/ARTOSC-TESTING ASSEMBLA SVN/TraceData/JPacMan/UnitTests/UnitTestAllTestTrace1318861014006.csv",
			    true), new JunitXMLReader(
			    "D:/ARTOSC/workspace/ARTOSC_SVN/Implementation/ARTOSC-TESTING ASSEMBLA SVN/TraceData/JPacMan/UnitTests/JUnitTestAll 20111006-134325.xml"));
	    allCallsAcceptanceTest = oneAcceptanceTestTrace.fileToTraceMap().values();
	    // The reduction needs the splitter, and the unique view is derived from the reduced one,
	    // so these assignments must keep this order.
	    reducedAcceptanceTest = (new ComplementReducer()).reduceSourceTrace(
		    oneAcceptanceTestTrace.fileToTraceMap(), unitTraceSplitter).values();
	    reducedUniqueAcceptanceTest = TraceUtils.getUniqueCalls(reducedAcceptanceTest);
	    unitTestSplits = unitTraceSplitter.getAllTestMethodFiles();
	    System.out.println("Source has: " + allCallsAcceptanceTest.size() + " calls");
	    System.out.println("Source has: " + reducedAcceptanceTest.size() + " reduced calls");
	    System.out.println("Source has: " + reducedUniqueAcceptanceTest.size() + " reduced and unique calls.");
	}

	private static void initializePatternMatcherObjects() {
	    approxMatcher = new ApproximatePatternMatcher(new ThresholdCalculator());
	}
    }

}
