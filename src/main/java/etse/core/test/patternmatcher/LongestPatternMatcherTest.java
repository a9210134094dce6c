/*
 * Runs LongestPatternMatcher through GunitConnector against small fixture sets, each pairing an
 * acceptance trace and its JUnit XML with a unit-test trace and its XML. Some tests ask for unit
 * tests with their matched patterns and count those with at least one. Others ask for patterns
 * with the unit tests containing each, and check the count and membership. Every test first calls
 * a setupConfig method to fill testconnector, and calls shutdown on it at the end.
 */
package etse.core.test.patternmatcher;

import etse.core.gunitconnector.GunitConnector;
import etse.core.gunitconnector.Test;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.gunitconnector.tracereducer.NoReduction;
import etse.core.patternmatcher.LongestPatternMatcher;
import etse.core.similarityresults.PatternResult;
import etse.core.similarityresults.TestPatternResult;
import etse.core.utils.Printer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import junit.framework.TestCase;

public class LongestPatternMatcherTest extends TestCase  {

	
	private GunitConnector testconnector;
	/**
	 * Expected counts for the gui5/unit5 data: three unit tests share a pattern with the
	 * acceptance test, and three distinct patterns come back, whereas SimplePatternMatcherTest
	 * expects four patterns from the same data.
	 */
	private final int	NUMBER_OF_TESTS_WITH_SAME_PATTERN 	= 3;
	private final int	NUMBER_OF_PATTERN_FOUND				= 3;
	
	public void testFindAllTestCasesWithSimilarCalls() throws IOException{
		setupConfig1();
		ArrayList<TestPatternResult> results = testconnector.getAllUnitTestsAndMatchedPatterns("acceptanceTestCase", new LongestPatternMatcher(), new NoReduction());
		Printer.printTestsAndPatternsFound(results);
		int numPattern = 0;
		// A result with an empty pattern list is skipped, so the count covers only unit tests that
		// actually matched something.
		for (TestPatternResult testPatternResult : results) {
			if (testPatternResult.getTracePatterns().size()>0){
				numPattern++;
			}
		}	
		assertEquals(NUMBER_OF_TESTS_WITH_SAME_PATTERN,numPattern);
		testconnector.shutdown();
	}
	
	public void testFindEqualPatternFromUnitTests() throws IOException{
		setupConfig1();
		ArrayList<PatternResult> results = testconnector.getAllPatternsAndFoundUnitTests("acceptanceTestCase", new LongestPatternMatcher(), null);
		assertEquals(NUMBER_OF_PATTERN_FOUND, results.size());
		testconnector.shutdown();	
	}
	
	public void testFindLongestPatternFromUnitTests() throws IOException{
		setupConfig2();
		int numberOfPatternExpected = 4;
		ArrayList<PatternResult> results = testconnector.getAllPatternsAndFoundUnitTests("testTopLevelAlphaOmega", new LongestPatternMatcher(), null);
		Printer.printPatternAndTestsFound(results);
		// The patterns are expected in a fixed order, since the assertions below address them by
		// index 0 and 1.
		assertEquals("Not (all /too many) pattern expected found.", numberOfPatternExpected, results.size());
		
		// First pattern found must be the pattern of the first unit test.
		HashSet<Test> unitTests = results.get(0).gettestsComprisingThisPattern();
		// contains only succeeds if a Test built from the same trace file name equals the stored
		// one, as HashSet compares by equals and hashCode.
		assertTrue("Test comprising pattern not found.", unitTests.contains(new Test("PartTraceForTestMethod1BoardTest.findTwoPatterns.csv")));
		assertEquals("Not all tests comprising this pattern found.", 1, unitTests.size());
		
		// Second pattern found must be comprised by both unit tests.
		unitTests = results.get(1).gettestsComprisingThisPattern();
		assertTrue("Test comprising pattern not found.", unitTests.contains(new Test("PartTraceForTestMethod1BoardTest.findTwoPatterns.csv")));
		assertTrue("Test comprising pattern not found.", unitTests.contains(new Test("PartTraceForTestMethod2BoardTest.findThreePatterns.csv")));
		assertEquals("Not all tests comprising this pattern found.", 2, unitTests.size());
		
		testconnector.shutdown();	
	}
	
	public void testFindLongestPatternFromUnitTestsMinimalTests() throws IOException{
		setupConfig3();
		int numberOfPatternExpected = 1;
		ArrayList<PatternResult> results = testconnector.getAllPatternsAndFoundUnitTests("testTopLevelAlphaOmega", new LongestPatternMatcher(), null);
		Printer.printPatternAndTestsFound(results);
		// The minimal fixtures reduce to a single pattern.
		assertEquals("Only one pattern expected to be found", numberOfPatternExpected, results.size());
		
		testconnector.shutdown();	
	}

	private void setupConfig3() throws IOException {
		TraceGUnitConnector acceptanceTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/PatternMatcherTest/MinimalGUITest.csv", false);
		TraceGUnitConnector unitTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/PatternMatcherTest/MinimalUnitTest.csv", true);
		// Both XML paths are the same files setupConfig2 uses; only the CSV traces are swapped for
		// the minimal ones.
		String unitXML = "./testdata/patternMatching/simple/PatternMatcherTest/JUnitTestAll.xml";
		String accetanceJunitXML = "./testdata/patternMatching/simple/PatternMatcherTest/GUITestAll.xml";
		
		testconnector = new GunitConnector(acceptanceTestTrace, accetanceJunitXML, unitTestTrace, unitXML,1.0		);
	}

	private void setupConfig2() throws IOException {
		TraceGUnitConnector acceptanceTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/PatternMatcherTest/GUITestTrace.csv", false);
		TraceGUnitConnector unitTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/PatternMatcherTest/UnitTestTrace.csv", true);
		String unitXML = "./testdata/patternMatching/simple/PatternMatcherTest/JUnitTestAll.xml";
		String accetanceJunitXML = "./testdata/patternMatching/simple/PatternMatcherTest/GUITestAll.xml";
		
		testconnector = new GunitConnector(acceptanceTestTrace, accetanceJunitXML, unitTestTrace, unitXML,1.0		);
	}
	
	private void setupConfig1() throws IOException {
		TraceGUnitConnector acceptanceTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/gui5/GUITestTrace.csv", false);
		TraceGUnitConnector unitTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/unit5/UnitTestTrace.csv", true);
		String unitXML = "./testdata/patternMatching/simple/unit5/JUnitTestAll.xml";
		String accetanceJunitXML = "./testdata/patternMatching/simple/gui5/GUITestAll.xml";
		
		// Argument order is acceptance trace, its XML path, unit trace, then its XML path, so the
		// acceptance XML goes second even though it is declared last.
		testconnector = new GunitConnector(acceptanceTestTrace, accetanceJunitXML, unitTestTrace, unitXML,1.0		);
	}
	
	
}
