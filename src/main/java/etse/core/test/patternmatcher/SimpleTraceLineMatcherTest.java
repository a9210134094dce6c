/*
 * Checks through GunitConnector that SimpleTraceLineMatcher finds matches between the gui5
 * acceptance trace and the unit5 unit-test traces for exactly three unit tests. That is the same
 * count the pattern matcher tests expect from this data.
 */
package etse.core.test.patternmatcher;

import etse.core.gunitconnector.GunitConnector;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.gunitconnector.tracereducer.NoReduction;
import etse.core.patternmatcher.SimpleTraceLineMatcher;
import etse.core.similarityresults.TestPatternResult;

import java.io.IOException;
import java.util.ArrayList;

import junit.framework.TestCase;

public class SimpleTraceLineMatcherTest extends TestCase {

	private GunitConnector testconnector;
	private static final int	NUMBER_OF_TESTS_WITH_SAME_LINE 	= 3;
	
	public void testFindAllTestCasesWithSimilarCalls() throws IOException{
		setupConfig1();
		ArrayList<TestPatternResult> results = testconnector.getAllUnitTestsAndMatchedPatterns("acceptanceTestCase", new SimpleTraceLineMatcher(), new NoReduction());
		int hasPattern = 0;
		for (TestPatternResult testPatternResult : results) {
			// A unit test counts once if its result holds any pattern, however many it holds.
			if (testPatternResult.getTracePatterns().size()>0){
				hasPattern++;
			}
		}
		assertEquals(NUMBER_OF_TESTS_WITH_SAME_LINE, hasPattern);
		testconnector.shutdown();	
	}
	
	private void setupConfig1() throws IOException {
		TraceGUnitConnector acceptanceTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/gui5/GUITestTrace.csv", false);
		TraceGUnitConnector unitTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/unit5/UnitTestTrace.csv", true);
		String unitXML = "./testdata/patternMatching/simple/unit5/JUnitTestAll.xml";
		String accetanceJunitXML = "./testdata/patternMatching/simple/gui5/GUITestAll.xml";
		
		// The acceptance trace and its XML come first, then the unit-test trace and its XML.
		testconnector = new GunitConnector(acceptanceTestTrace, accetanceJunitXML, unitTestTrace, unitXML,1.0		);
	}
	
}
