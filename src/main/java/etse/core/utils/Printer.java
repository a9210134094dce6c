/*
 * Turns analysis results into text reports. The instance methods and the two private helpers send
 * every line through the abstract printerWrite and printerWritln, so a subclass decides where text
 * goes. The static methods either run those helpers with a ConsolePrinter or a FilePrinter, or
 * print straight to System.out. Each file variant creates its printer, writes an acceptance-test
 * header, then the shared body, and calls close last.
 */
package etse.core.utils;

import etse.core.gunitconnector.Test;
import etse.core.gunitconnector.TracePattern;
import etse.core.similarityresults.DistancePatternResult;
import etse.core.similarityresults.PatternResult;
import etse.core.similarityresults.RatioResult;
import etse.core.similarityresults.TestPatternResult;

import java.util.ArrayList;

/**
 * Writes reports. Subclasses decide where the text goes; the instance methods write through this
 * printer, the static ones print to the console or to one file per acceptance test under
 * ./results/.
 */
public abstract class Printer {

	/**
	 * A relative path, so the folder is resolved against the working directory.
	 */
	private static final String RESULTS_FOLDER = "./results/";

	/**
	 * Writes text without ending the line; the helpers use it for a pattern's printed form, so the
	 * next printerWritln continues that line.
	 */
	public abstract void printerWrite(String string);

	public abstract void printerWritln(String string);

	public abstract void close();

	/**
	 * Writes a count line, then one line per result from its toString; an empty list gives only
	 * the count line with 0.
	 */
	public void printRatioResults(String testMethod, ArrayList<RatioResult> results) {
		printerWritln("Ratio results for test " + testMethod + ": " + results.size() + " results.");
		for (RatioResult result : results) {
			printerWritln(result.toString());
		}
	}

	public void printDistancePatternResults(String testMethod, ArrayList<DistancePatternResult> results) {
		printerWritln("Distance results for test " + testMethod + ": " + results.size() + " results.");
		for (DistancePatternResult result : results) {
			printerWritln(result.toString());
		}
	}

	public void printTestsAndPatternFound(String testMethod, ArrayList<TestPatternResult> results) {
		printerWritln("Pattern results for test " + testMethod + ": " + results.size() + " results.");
		for (TestPatternResult result : results) {
			printerWritln(result.toString());
		}
	}

	public static void printTestsAndPatternsFound(ArrayList<TestPatternResult> results) {
		writeTestsAndPatterns(new ConsolePrinter(), results);
	}

	public static void printPatternAndTestsFound(ArrayList<PatternResult> results) {
		writePatternsAndTests(new ConsolePrinter(), results);
	}

	/**
	 * Console only; for each pattern it prints the call count and how many tests contain it.
	 */
	public static void printPatternLenght(ArrayList<PatternResult> results) {
		System.out.println("Found " + results.size() + " pattern.");
		for (PatternResult result : results) {
			System.out.println("Pattern length: " + result.getTracePattern().size() + " found in "
					+ result.gettestsComprisingThisPattern().size() + " tests.");
		}
	}

	public static void printPatternFound(ArrayList<TracePattern> patterns) {
		System.out.println("Found " + patterns.size() + " pattern.");
		// Numbering starts at 1, so the first pattern is printed as Pattern 1.
		int i = 1;
		for (TracePattern pattern : patterns) {
			System.out.println("Pattern " + i + " with " + pattern.size() + " calls:");
			System.out.print(pattern.toPrintString());
			i++;
		}
	}

	public static void printNumberofPatternAndTestsFound(ArrayList<TestPatternResult> results) {
		System.out.println("Found " + results.size() + " unit tests.");
		for (TestPatternResult result : results) {
			System.out.println("Test: " + result.getTest().getTestCaseName() + " with "
					+ result.getTracePatterns().size() + " pattern");
		}
	}

	/**
	 * For acceptanceTest AT1, the FilePrinter is given the name PatternsAndUnitTests_AT1 and the
	 * results folder.
	 */
	public static void printPatternAndUnitTestsToFile(ArrayList<PatternResult> results, String acceptanceTest) {
		FilePrinter printer = new FilePrinter("PatternsAndUnitTests_" + acceptanceTest, RESULTS_FOLDER);
		printer.printerWritln("Acceptance test: " + acceptanceTest);
		writePatternsAndTests(printer, results);
		printer.close();
	}

	public static void printUnitTestsAndPatternToFile(ArrayList<TestPatternResult> results, String acceptanceTest) {
		FilePrinter printer = new FilePrinter("UnitTestsAndPatterns_" + acceptanceTest, RESULTS_FOLDER);
		printer.printerWritln("Acceptance test: " + acceptanceTest);
		writeTestsAndPatterns(printer, results);
		printer.close();
	}

	/**
	 * Shared by the console and file variants, so both have the same layout: each test's toString,
	 * followed by each of its patterns.
	 */
	private static void writeTestsAndPatterns(Printer printer, ArrayList<TestPatternResult> results) {
		printer.printerWritln("Found " + results.size() + " unit tests.");
		for (TestPatternResult result : results) {
			printer.printerWritln(result.toString());
			for (TracePattern pattern : result.getTracePatterns()) {
				printer.printerWrite(pattern.toPrintString());
				// Ends the pattern text, which was written without a line end, so the next test or
				// pattern starts on a new line.
				printer.printerWritln("");
			}
		}
	}

	/**
	 * For each pattern, writes a summary line, the pattern text, one line per test containing it,
	 * and then an empty line as a separator.
	 */
	private static void writePatternsAndTests(Printer printer, ArrayList<PatternResult> results) {
		printer.printerWritln("Found " + results.size() + " pattern.");
		for (PatternResult result : results) {
			printer.printerWritln("Pattern with " + result.getTracePattern().size() + " calls found in "
					+ result.gettestsComprisingThisPattern().size() + " tests:");
			printer.printerWrite(result.getTracePattern().toPrintString());
			for (Test test : result.gettestsComprisingThisPattern()) {
				printer.printerWritln("Test: " + test.getTestCaseName());
			}
			printer.printerWritln("");
		}
	}

}
