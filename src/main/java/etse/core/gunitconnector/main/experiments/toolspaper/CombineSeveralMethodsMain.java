/*
 * Computes three similarity measures (shared-call ratio, approximate-pattern distance and
 * longest-pattern rank) for every acceptance test method and combines them into one
 * semicolon-separated table. main loads traces with initTracesJPacman and writes reduced-trace
 * data. It then asks SharedCallsMain, DistanceCalculatorMain and PatternCalculatorMain for one
 * result list each per method, wraps them in an OverallResult, and prints one row per unit test
 * with three columns per method. printSeparateForSimilarityEachMethod is a separate entry point
 * that loads traces with initTracesGoos and writes one file per method.
 */
package etse.core.gunitconnector.main.experiments.toolspaper;

import etse.core.gunitconnector.tracereducer.ComplementReducer;
import etse.core.similarityresults.DistancePatternResult;
import etse.core.similarityresults.OverallResult;
import etse.core.similarityresults.RatioResult;
import etse.core.similarityresults.TestPatternResult;
import etse.core.utils.FilePrinter;
import etse.core.utils.NoPrinter;
import etse.core.utils.Printer;

import java.util.ArrayList;

public class CombineSeveralMethodsMain extends SetupForExampleMains {
    public static void main(String[] args) {

	initTracesJPacman();
	// All three writes use a fresh ComplementReducer and happen before any similarity is computed.
	testConnector.writeDownSharedCalls(new ComplementReducer());
	testConnector.writeDownReducedTestTraces(true, new ComplementReducer());
	testConnector.writeDownReducedTestTraceSizes(new ComplementReducer());
	
	ArrayList<OverallResult> allresults = new ArrayList<OverallResult>();
	FilePrinter overallReportPrinter = new FilePrinter("overall-results", "./results/_");
	for (String testmethod : allTestMethodsToLookFor) {
	    // Each test method gets its own NoPrinter for the per-test rows, closed as soon as they
	    // are written.
	    NoPrinter printer = new NoPrinter();
	    ArrayList<RatioResult> ratioResults = SharedCallsMain.calculateSharedCalls(testmethod);
	    ArrayList<DistancePatternResult> distanceResults = DistanceCalculatorMain.calculateDistance(testmethod);
	    ArrayList<TestPatternResult> patternResults = PatternCalculatorMain.findLongestTestAndPattern(testmethod);
	    printAllResultsPerTest(ratioResults, distanceResults, patternResults, printer);
	    printer.close();
	    // The method name stored here labels this method's three columns in the header.
	    allresults.add(new OverallResult(ratioResults, distanceResults, patternResults, testmethod));
	}
	printOverallReport(allresults, overallReportPrinter);
	overallReportPrinter.close();
    }

    /**
     * Rows are matched by position: row i of every OverallResult is taken to be the unit test at
     * index i of the first result's ratio list, whose size sets the row count and whose names
     * label the rows. allresults must hold at least one entry. With two methods a row reads "name;
     * r1; d1; p1; r2; d2; p2;".
     */
    private static void printOverallReport(ArrayList<OverallResult> allresults, Printer printer) {
	RatioResult ratio = null;
	int allUnitTests = allresults.get(0).getRatioResults().size();
	makeHeader(allresults, printer);
	for (int row = 0; row < allUnitTests; row++) {
	    startRowWithUnitTestCase(allresults, row, printer);
	    for (OverallResult overallResult : allresults) {
		// The ratio list is read at this row without a size check, so each ratio list must be at
		// least as long as the first.
		ratio = overallResult.getRatioResults().get(row);
		printer.printerWrite(" " + ratio.calculateRatio() + ";");
		ArrayList<DistancePatternResult> alldistance = overallResult.getDistanceResult();
		printDistanceResult(alldistance, row, printer);
		ArrayList<TestPatternResult> allPattern = overallResult.getPatternResults();
		printPatternResult(allPattern, row, printer);
	    }
	    printer.printerWritln("");
	}
    }

    /**
     * Writes the rank at this row, or a dash when the list is null, has no entry at this index, or
     * holds null there, so each method keeps three columns in every row.
     */
    private static void printPatternResult(ArrayList<TestPatternResult> allPattern, int row, Printer printer) {
	TestPatternResult pattern = null;
	if (allPattern != null) {
	    if (allPattern.size() > row) {
		pattern = allPattern.get(row);
		if (pattern != null) {
		    printer.printerWrite(" " + pattern.calculateRank() + ";");
		} else {
		    printer.printerWrite("-;");
		}
	    } else {
		printer.printerWrite("-;");
	    }
	} else {
	    printer.printerWrite("-;");
	}
    }

    /**
     * Writes the raw normalized similarity, whereas printAllResultsPerTest writes one minus it; a
     * dash fills the cell when no result exists for this row.
     */
    private static void printDistanceResult(ArrayList<DistancePatternResult> alldistance, int row, Printer printer) {
	DistancePatternResult distance;
	if (alldistance != null) {
	    if (alldistance.size() > row) {
		distance = alldistance.get(row);
		if (distance != null) {
		    printer.printerWrite(" " + distance.normalizedDistanceSimilarity() + ";");
		} else {
		    printer.printerWrite("-;");
		}
	    } else {
		printer.printerWrite("- ;");
	    }
	} else {
	    printer.printerWrite("-;");
	}
    }

    private static void startRowWithUnitTestCase(ArrayList<OverallResult> allresults, int row, Printer printer) {
	printer.printerWrite(allresults.get(0).getRatioResults().get(row).getTestName() + ";");
    }

    /**
     * Numbering starts at 1 in list order. For methods A and B the header is "TestCases;1 A ratio;
     * 1 A distance; 1 A pattern;2 B ratio; 2 B distance; 2 B pattern;".
     */
    private static void makeHeader(ArrayList<OverallResult> allresults, Printer printer) {
	printer.printerWrite("TestCases;");
	int testCaseNo = 1;
	for (OverallResult r : allresults) {
	    printer.printerWrite(testCaseNo + " " + r.getTestcasename() + " ratio" + "; " + testCaseNo + " "
		    + r.getTestcasename() + " distance" + "; " + testCaseNo + " " + r.getTestcasename() + " pattern"
		    + ";");
	    testCaseNo++;
	}
	printer.printerWritln(" ");
    }

    /**
     * Matches distance and pattern results to each ratio result by test case name rather than by
     * position. A name with no match adds no column, and a name that matches twice adds two.
     */
    private static void printAllResultsPerTest(ArrayList<RatioResult> ratioResults,
	    ArrayList<DistancePatternResult> distanceResults, ArrayList<TestPatternResult> patternResult, Printer printer) {
	String currentTest = "";
	printHeader(printer);
	for (RatioResult ratioResult : ratioResults) {
	    currentTest = ratioResult.getTestName();
	    printer.printerWrite(currentTest);
	    printer.printerWrite("; " + ratioResult.calculateRatio());
	    for (DistancePatternResult distanceResult : distanceResults) {
		if (distanceResult.getTestCaseName().equals(currentTest)) {
		    printer.printerWrite("; " + (1 - distanceResult.normalizedDistanceSimilarity()));
		}
	    }
	    for (TestPatternResult testPatternResult : patternResult) {
		if (testPatternResult.getTest().getTestCaseName().equals(currentTest)) {
		    printer.printerWrite("; " + testPatternResult.calculateRank());
		}
	    }
	    printer.printerWritln("");
	}
    }

    private static void printHeader(Printer printer) {
	printer.printerWritln("TestName; ratio; distance; pattern");
    }

    /**
     * For each method, one FilePrinter collects all three measures, and a second one is set on the
     * connector. The connector is shut down once, after the loop.
     */
    public static void printSeparateForSimilarityEachMethod() {
	initTracesGoos();
	for (String testmethod : allTestMethodsToLookFor) {
	    FilePrinter printer = new FilePrinter(testmethod, "./results/ResultsSet_");
	    testConnector.setPrinter(new FilePrinter(testmethod, "./results/ResultsConnector_"));
	    SharedCallsMain.calculateAndPrintSharedCalls(printer, testmethod);
	    DistanceCalculatorMain.calculateAndPrintDistance(printer, testmethod);
	    PatternCalculatorMain.findAndPrintLongestTestAndPattern(printer, testmethod);
	    printer.closeFilePrinter();
	}
	testConnector.shutdown();
    }

}
