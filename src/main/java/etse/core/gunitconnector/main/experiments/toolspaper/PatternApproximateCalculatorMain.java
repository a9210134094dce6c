/*
 * Finds all patterns for testMethodToLookFor with a LongestApproximatedPatternMatcher (threshold
 * 0.1) and a ComplementReducer, then prints their count, their lengths, and each pattern with the
 * unit tests found for it. main loads traces first and shuts the connector down at the end.
 */
package etse.core.gunitconnector.main.experiments.toolspaper;

import etse.core.distancemeter.ThresholdCalculator;
import etse.core.gunitconnector.tracereducer.ComplementReducer;
import etse.core.patternmatcher.LongestApproximatedPatternMatcher;
import etse.core.similarityresults.PatternResult;
import etse.core.utils.Printer;

import java.util.ArrayList;
import java.util.Collections;

public class PatternApproximateCalculatorMain extends SetupForExampleMains {
    public static void main(String[] args) {
	initTracesJPacman();
	
	findLongestApproxamiatePattern();
	
	testConnector.shutdown();
    }

    private static void findLongestApproxamiatePattern() {
	ArrayList<PatternResult> foundPatterns = testConnector.getAllPatternsAndFoundUnitTests(testMethodToLookFor,
		new LongestApproximatedPatternMatcher(new ThresholdCalculator(0.1)), new ComplementReducer());
	System.out.println("Results for test " + testMethodToLookFor + ": " + foundPatterns.size());
	// This sort runs before both printouts, so the lengths also appear in sorted order.
	Collections.sort(foundPatterns);
	Printer.printPatternLenght(foundPatterns);
	System.out.println("Sorted: ");
	System.out.println("_______________________________________");
	Printer.printPatternAndTestsFound(foundPatterns);
    }
}
