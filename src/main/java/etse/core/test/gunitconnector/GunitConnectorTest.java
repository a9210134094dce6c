/*
 * Exercises the connector that relates acceptance (GUI) test traces to unit test traces. There are
 * two fixture configurations, each made of trace CSV files and JUnit XML reports. Each test first
 * calls a setup method, which fills the trace and XML fields and then builds the shared connector.
 * The test then asks for matched patterns per unit test, or between one acceptance test and one
 * unit test. JUnit 3 makes a fresh instance for each test method, so the connector field starts
 * out null in every test.
 */
package etse.core.test.gunitconnector;

import etse.core.gunitconnector.GunitConnector;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.gunitconnector.TracePattern;
import etse.core.gunitconnector.exception.GUnitConnectorException;
import etse.core.gunitconnector.tracereducer.NoReduction;
import etse.core.patternmatcher.SimplePatternMatcher;
import etse.core.patternmatcher.SimpleTraceLineMatcher;
import etse.core.resultreducer.PatternMatchReducer;
import etse.core.similarityresults.TestPatternResult;

import java.io.IOException;
import java.util.ArrayList;

import junit.framework.TestCase;

import org.junit.Test;

public class GunitConnectorTest extends TestCase {

	private TraceGUnitConnector acceptanceTestTrace;
	private TraceGUnitConnector unitTestTrace;
	private String unitJunitXML;
	private String guiJunitXML;
	GunitConnector testconnector;
	
	/** Shuts the connector down after every test, also when an assertion failed before. */
	@Override
	protected void tearDown() {
		// The connector stays null if its constructor threw, because createTestConnetor only
		// prints the IOException.
		if (testconnector != null)
			testconnector.shutdown();
	}
	
	@Test(expected=GUnitConnectorException.class)
	public void testGetAllUnitTestsRelevant4AcceptanceTestTestNotFound() throws IOException, GUnitConnectorException{
		setupConfig1();
		String acceptanceTestNameNotExisting = "";
		testconnector.getAllUnitTestsAndMatchedPatterns(acceptanceTestNameNotExisting,new SimpleTraceLineMatcher(),new NoReduction());
		testconnector.shutdown();
	}
	
	public void testGetAllUnitTestsRelevant4AcceptanceTestTestFound() throws IOException{
		setupConfig1();
		
		String acceptanceTestName = "testCase2cMoveWall";
		ArrayList<TestPatternResult> unitTests = testconnector.getAllUnitTestsAndMatchedPatterns(acceptanceTestName,new SimpleTraceLineMatcher(),new NoReduction());
		
		//Count the unit tests that have at least one matching pattern
		int numPattern=0;
		for (TestPatternResult testPatternResult : unitTests) {
			if(testPatternResult.getTracePatterns().size()>0){
				numPattern++;
			}
		}	
		assertEquals(9,numPattern);
		testconnector.shutdown();
	}
	
	public void testgetAllTracePatternForCurrentUnitTraceSimplePattermMatchingAlgo() throws IOException, GUnitConnectorException{
		setupConfig2();
		
		String acceptanceTestToInspect = "testTopLevelAlphaOmega";
		ArrayList<TestPatternResult> unitTestPattern = testconnector.getAllUnitTestsAndMatchedPatterns(acceptanceTestToInspect, new SimplePatternMatcher(),new NoReduction());
		// The simple pattern matcher on the second fixture yields results for exactly two unit
		// tests.
		assertEquals(2,unitTestPattern.size());
		
				//TODO: Find a better way of testing the right UnitTests & the right patterns for each test method
				for (TestPatternResult testPatternResult : unitTestPattern) {
					// Results are found by Test equality, built from the unit trace file name; a
					// result matching neither name is not checked.
					if(testPatternResult.getTest().equals(new etse.core.gunitconnector.Test("PartTraceForTestMethod1jpacman.model.BoardTest.testOccupy.csv"))){
						assertEquals(6, testPatternResult.getTracePatterns().size());
					}
					
					if(testPatternResult.getTest().equals(new etse.core.gunitconnector.Test("PartTraceForTestMethod2jpacman.model.BoardTest.testWithinBorders.csv"))){
						assertEquals(4, testPatternResult.getTracePatterns().size());
					}
				}
		testconnector.shutdown();
	}
	
	public void testCompareAcceptanceAndUnitTrace() throws IOException, GUnitConnectorException {
		setupConfig2();
		
		// Nothing is asserted here, so the test passes as long as the call throws no exception.
		testconnector.getPatternsBetweenTraces("testTopLevelAlphaOmega", "testOccupy", new SimplePatternMatcher());
	}
	
	public void testCompareAcceptanceAndUnitTraceWithReduction() throws IOException, GUnitConnectorException{
		setupConfig2();
		
		ArrayList<TracePattern> foundPatterns = testconnector.getPatternsBetweenTraces("testTopLevelAlphaOmega", "testOccupy", new SimplePatternMatcher());
		PatternMatchReducer reducer = new PatternMatchReducer();
		// The reduced list is computed but not asserted, so only the absence of exceptions is
		// checked.
		foundPatterns = reducer.reduceToBiggestPatternOnly(foundPatterns);
	}

	private void setupConfig2() {
		// The boolean is false for the acceptance trace and true for the unit trace, in both
		// configurations.
		acceptanceTestTrace = new TraceGUnitConnector("testdata/patternMatching/simple/gui/GUITestTrace.csv",false);
		unitTestTrace = new TraceGUnitConnector("testdata/patternMatching/simple/unit/UnitTestTrace.csv",true);
		unitJunitXML = "testdata/patternMatching/simple/unit/JUnitTestAll.xml";
		guiJunitXML = "testdata/patternMatching/simple/gui/GUITestAll.xml";
		createTestConnetor();
	}
	
	private void setupConfig1() {
		acceptanceTestTrace = new TraceGUnitConnector("testdata/GUITestAll/TestTrace1311189920012.csv",false);
		unitTestTrace = new TraceGUnitConnector("testdata/junitTestAll/TestTrace1311190107231.csv",true);
		unitJunitXML = "testdata/junitTestAll/JUnitTestAll 20110720-203844.xml";
		guiJunitXML = "testdata/GUITestAll/GUITestAll (1) 20110720-204525.xml";
		createTestConnetor();
	}

	private void createTestConnetor() {
		try {
			// An IOException is reported but not rethrown, so the test goes on and fails later on
			// the null connector.
			testconnector = new GunitConnector(acceptanceTestTrace, guiJunitXML, unitTestTrace, unitJunitXML,1.0);
		} catch (IOException e) {
			System.err.println("Counld not create testconnector");
			e.printStackTrace();
		} 
	}
}
