/*
 * Runs the simple trace-line matcher through the connector on the same gui5/unit5 fixture as the
 * longest-pattern test. Results are printed before they are asserted. The first test counts unit
 * tests with at least one matched pattern and expects three. The second expects two patterns, each
 * listed with the unit tests in which it was found.
 */
package etse.core.test.gunitconnector;

import etse.core.gunitconnector.GunitConnector;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.gunitconnector.tracereducer.NoReduction;
import etse.core.patternmatcher.SimpleTraceLineMatcher;
import etse.core.similarityresults.PatternResult;
import etse.core.similarityresults.TestPatternResult;
import etse.core.utils.Printer;

import java.io.IOException;
import java.util.ArrayList;

import junit.framework.TestCase;

public class PatternFindingTest extends TestCase { 
	
	/**
	 * The field is static, so all instances share it, and each setupConfig1 call replaces it with
	 * a new connector.
	 */
	private static GunitConnector testconnector;
	private final int NUMBER_OF_TESTS_WITH_SAME_PATTERN=3;
	private final int NUMBER_OF_PATTERN_FOUND=2;
	
	public void testFindAllTestCasesWithSimilarCalls() throws IOException{
		setupConfig1();
		
		ArrayList<TestPatternResult> results = testconnector.getAllUnitTestsAndMatchedPatterns("acceptanceTestCase",new SimpleTraceLineMatcher(),new NoReduction());
		// Printing only shows the results for inspection; the assertion below does not depend on
		// it.
		Printer.printTestsAndPatternsFound(results);
		
			int numPattern=0;
			for (TestPatternResult testPatternResult : results) {
				if(testPatternResult.getTracePatterns().size()>0){
					numPattern++;
				}
			}	
		
			assertEquals(NUMBER_OF_TESTS_WITH_SAME_PATTERN,numPattern);
			testconnector.shutdown();
	}
	
	public void testFindEqualPatternFromUnitTests() throws IOException{
		setupConfig1();
		
		// Null goes in as the third argument, as in the longest-pattern test; the simple matcher
		// here finds two patterns where that one finds four.
		ArrayList<PatternResult> results = testconnector.getAllPatternsAndFoundUnitTests("acceptanceTestCase",new SimpleTraceLineMatcher(),null);
		Printer.printPatternAndTestsFound(results);
		assertEquals(NUMBER_OF_PATTERN_FOUND,results.size());
		testconnector.shutdown();
	}
	
	private void setupConfig1() throws IOException{
		TraceGUnitConnector acceptanceTestTrace = new TraceGUnitConnector("./testdata/patternMatching/simple/gui5/GUITestTrace.csv",false);
		TraceGUnitConnector unitTestTrace = new TraceGUnitConnector("./testdata/patternMatching/simple/unit5/UnitTestTrace.csv",true);
		String unitXML = "./testdata/patternMatching/simple/unit5/JUnitTestAll.xml";
		String accetanceJunitXML = "./testdata/patternMatching/simple/gui5/GUITestAll.xml";
		
		testconnector = new GunitConnector(acceptanceTestTrace,accetanceJunitXML,unitTestTrace,unitXML,1.0);
	}
	
}
