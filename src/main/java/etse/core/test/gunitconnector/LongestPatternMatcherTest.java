/*
 * Runs the longest-pattern matcher through the connector on the gui5/unit5 fixture. The first test
 * expects three unit test results for the acceptance test "acceptanceTestCase". The second expects
 * four patterns, each listed with the unit tests that share it. Each test builds its own connector
 * in setupConfig1 and shuts it down after its assertion.
 */
package etse.core.test.gunitconnector;

import etse.core.gunitconnector.GunitConnector;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.gunitconnector.tracereducer.NoReduction;
import etse.core.patternmatcher.LongestPatternMatcher;
import etse.core.similarityresults.PatternResult;
import etse.core.similarityresults.TestPatternResult;

import java.io.IOException;
import java.util.ArrayList;

import junit.framework.TestCase;

public class LongestPatternMatcherTest extends TestCase {

	private GunitConnector testconnector;
	private final int NUMBER_OF_TESTS_WITH_SAME_PATTERN=3;
	private final int NUMBER_OF_PATTERN_FOUND=4;
	
	public void testFindAllTestCasesWithSimilarCalls() throws IOException{
		setupConfig1();
		
		ArrayList<TestPatternResult> results = testconnector.getAllUnitTestsAndMatchedPatterns("acceptanceTestCase",new LongestPatternMatcher(),new NoReduction());
		
		// All results are counted here, including any with no pattern, unlike the simple matcher
		// test, which counts only non-empty ones.
		assertEquals(NUMBER_OF_TESTS_WITH_SAME_PATTERN,results.size());
		
		testconnector.shutdown();
	}
	
	public void testFindEqualPatternFromUnitTests() throws IOException{
		setupConfig1();
		
		// Passes null as the third argument, where the per-test query passes a NoReduction.
		ArrayList<PatternResult> results = testconnector.getAllPatternsAndFoundUnitTests("acceptanceTestCase",new LongestPatternMatcher(),null);
		
		assertEquals(NUMBER_OF_PATTERN_FOUND,results.size());
		
		testconnector.shutdown();
	}
	
	/**
	 * An IOException from the connector constructor propagates, so a missing fixture fails the
	 * test at once.
	 */
	private void setupConfig1() throws IOException{
		TraceGUnitConnector acceptanceTestTrace = new TraceGUnitConnector("./testdata/patternMatching/simple/gui5/GUITestTrace.csv",false);
		TraceGUnitConnector unitTestTrace = new TraceGUnitConnector("./testdata/patternMatching/simple/unit5/UnitTestTrace.csv",true);
		String unitXML = "./testdata/patternMatching/simple/unit5/JUnitTestAll.xml";
		String accetanceJunitXML = "./testdata/patternMatching/simple/gui5/GUITestAll.xml";
		
		testconnector = new GunitConnector(acceptanceTestTrace,accetanceJunitXML,unitTestTrace,unitXML,1.0);
	}
}
