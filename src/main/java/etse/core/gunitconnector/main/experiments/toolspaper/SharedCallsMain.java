/*
 * Computes shared-call ratios for one test method through the parent's connector, using a new
 * UniqueComplementReducer on each call. main runs the JPacman setup, prints results for the
 * default test name, then shuts the connector down.
 */
package etse.core.gunitconnector.main.experiments.toolspaper;

import etse.core.gunitconnector.tracereducer.UniqueComplementReducer;
import etse.core.similarityresults.RatioResult;
import etse.core.utils.ConsolePrinter;
import etse.core.utils.Printer;

import java.util.ArrayList;
import java.util.Collections;

public class SharedCallsMain extends SetupForExampleMains {

	public static void main(String[] args) {
		initTracesJPacman();
		calculateAndPrintSharedCalls(new ConsolePrinter(), testMethodToLookFor);
		testConnector.shutdown();
	}
	
	public static void calculateAndPrintSharedCalls(Printer printer, String testMethod) {
		ArrayList<RatioResult> results = testConnector.getRatioSharedCalls(testMethod, new UniqueComplementReducer());
		// Sorts in place by RatioResult's natural ordering; calculateSharedCalls returns the same
		// kind of list unsorted.
		Collections.sort(results);
		printer.printRatioResults(testMethod, results);
	}
	
	public static ArrayList<RatioResult> calculateSharedCalls(String testMethod) {
		return testConnector.getRatioSharedCalls(testMethod, new UniqueComplementReducer());
	}

}
