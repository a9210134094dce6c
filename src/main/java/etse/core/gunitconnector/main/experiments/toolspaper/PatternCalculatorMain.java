/*
 * Finds the longest patterns shared between an acceptance test method and the unit tests, using
 * LongestPatternMatcher and ComplementReducer on the shared testConnector. It offers two views:
 * one entry per unit test with its matched pattern, and one entry per pattern with the unit tests
 * that contain it, printed to the console for testMethodToLookFor.
 */
package etse.core.gunitconnector.main.experiments.toolspaper;

import etse.core.gunitconnector.tracereducer.ComplementReducer;
import etse.core.patternmatcher.LongestPatternMatcher;
import etse.core.similarityresults.PatternResult;
import etse.core.similarityresults.TestPatternResult;
import etse.core.utils.Printer;

import java.util.ArrayList;
import java.util.Collections;

public final class PatternCalculatorMain extends SetupForExampleMains {
    private PatternCalculatorMain() {
    }

    public static void main(String[] args) {
	initTracesJPacman();
	findLongestPattern();
	
	testConnector.shutdown();
    }

    public static void findAndPrintLongestTestAndPattern(Printer printer, String testmethod) {
	ArrayList<TestPatternResult> foundPatterns = testConnector.getAllUnitTestsAndMatchedPatterns(testmethod,
		new LongestPatternMatcher(), new ComplementReducer());
	Collections.sort(foundPatterns);
	printer.printTestsAndPatternFound(testmethod, foundPatterns);
    }
    
    /**
     * Returned unsorted; CombineSeveralMethodsMain reads this list both by row index and by test
     * case name.
     */
    public static ArrayList<TestPatternResult> findLongestTestAndPattern(String testmethod){
	return testConnector.getAllUnitTestsAndMatchedPatterns(testmethod,
		new LongestPatternMatcher(), new ComplementReducer());
    }

    public static void findLongestPattern() {
	ArrayList<PatternResult> foundPatterns = testConnector.getAllPatternsAndFoundUnitTests(testMethodToLookFor,
		new LongestPatternMatcher(), new ComplementReducer());
	System.out.println("Results for test " + testMethodToLookFor + ". Found " + foundPatterns.size() + " pattern.");
	// The sort precedes both printouts, so the lengths and the patterns follow the same order.
	Collections.sort(foundPatterns);
	Printer.printPatternLenght(foundPatterns);
	System.out.println("Sorted: ");
	System.out.println("_______________________________________");
	Printer.printPatternAndTestsFound(foundPatterns);
    }
}
