/*
 * Exercises SimplePatternMatcher at two levels. Directly, it cuts one unit-test trace into
 * patterns of a fixed length and counts the distinct ones. Through GunitConnector, it matches
 * acceptance and unit-test traces from paired CSV and JUnit XML fixtures. Each connector test
 * picks a setupConfig method first and calls shutdown on the connector itself, since the class has
 * no tearDown. One test checks that equal TracePatterns collapse in a HashSet, which the pattern
 * counts depend on.
 */
package etse.core.test.patternmatcher;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.GunitConnector;
import etse.core.gunitconnector.Test;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.gunitconnector.TracePattern;
import etse.core.gunitconnector.exception.GUnitConnectorException;
import etse.core.gunitconnector.tracereducer.NoReduction;
import etse.core.patternmatcher.SimplePatternMatcher;
import etse.core.similarityresults.PatternResult;
import etse.core.similarityresults.TestPatternResult;
import etse.core.utils.Printer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import junit.framework.TestCase;

public class SimplePatternMatcherTest extends TestCase {
	
	/**
	 * Filled only by setUpConfig1 for the pattern-length tests; testconnector is filled by the
	 * other setup methods.
	 */
	TraceGUnitConnector traceConnector;
	GunitConnector 		testconnector;
	
	public void testMakePatternOfLenght2(){
		setUpConfig1();
		SimplePatternMatcher matcher = new SimplePatternMatcher();
		// Patterns come back in a HashSet, so repeated call sequences count once; on the same
		// trace the expected counts drop from 13 at length 2 to 11 at length 4 and 7 at length 8.
		HashSet<TracePattern> patterns =   matcher.makeTracePatternOfLenght(traceConnector.fileToTraceMap(), 2);
		assertEquals(13, patterns.size());
	}
	
	public void testMakePatternOfLenght4(){
		setUpConfig1();
		SimplePatternMatcher matcher = new SimplePatternMatcher();
		HashSet<TracePattern> patterns =   matcher.makeTracePatternOfLenght(traceConnector.fileToTraceMap(), 4);
		assertEquals(11, patterns.size());
	}
	
	public void testMakePatternOfLenght8(){
		setUpConfig1();
		SimplePatternMatcher matcher = new SimplePatternMatcher();
		HashSet<TracePattern> patterns =   matcher.makeTracePatternOfLenght(traceConnector.fileToTraceMap(), 8);
		assertEquals(7, patterns.size());
	}
	
	
	public void testForSimilarPatterns() throws GUnitConnectorException, IOException{
		setupConfig2();
		ArrayList<TestPatternResult> foundPatterns = 
			testconnector.getAllUnitTestsAndMatchedPatterns("TopLevelAlphaOmega", 
																new SimplePatternMatcher(), new NoReduction());
		int numPattern = 0;
		for (TestPatternResult testPatternResult : foundPatterns) {
			// This branch runs only if a Test built from this file name equals the one in a
			// result; if none matches, the pattern count of six goes unchecked.
			if (testPatternResult.getTest().equals(new Test("PartTraceForTestMethod1jpacman.model.BoardTest.unitTestA.csv"))){
				assertEquals(6, testPatternResult.getTracePatterns().size());
			} 
			if (testPatternResult.getTracePatterns().size()>0){
				numPattern++;
			}
		}
		// Across all results, just one unit test may have any pattern.
		assertEquals(1, numPattern);
		testconnector.shutdown();
	}
	
	public void testForSimilarPatterns3() throws GUnitConnectorException, IOException{
		setupConfig3();
		ArrayList<TestPatternResult> foundPatterns = testconnector.getAllUnitTestsAndMatchedPatterns("TopLevelAlphaOmega", new SimplePatternMatcher(), new NoReduction());
		int numPattern = 0;
		for (TestPatternResult testPatternResult : foundPatterns) {
			if (testPatternResult.getTest().equals(new Test("PartTraceForTestMethod2jpacman.model.BoardTest.unitTestB.csv"))){
				// Here two unit tests share patterns, and unitTestB, when it appears in the
				// results, must have 22.
				assertEquals(22, testPatternResult.getTracePatterns().size());
			} 
			if (testPatternResult.getTracePatterns().size()>0){
				numPattern++;
			}
		}
		assertEquals(2, numPattern);
		testconnector.shutdown();
	}
	
	public void testgetAllTracePattern() throws GUnitConnectorException, IOException{
		setupConfig4();
		ArrayList<PatternResult> foundPatterns = testconnector.getAllPatternsAndFoundUnitTests("TopLevelAlphaOmega", new SimplePatternMatcher(), null);
		// Seventeen distinct patterns are expected from the gui4/unit4 data; the third argument is
		// null rather than a reducer object.
		assertEquals(17, foundPatterns.size());
		int patterncount = 0;
		testconnector.shutdown();
	}
	
	public void testIsSamePattern(){
		HashSet<TracePattern> patterns = new HashSet<TracePattern>();
		// Three separately built but equal patterns must leave a single set element, so
		// TracePattern equality cannot be identity-based.
		patterns.add(new TracePattern(new TraceEntry("calleeA", "callerB", "runtimeClass")));
		patterns.add(new TracePattern(new TraceEntry("calleeA", "callerB", "runtimeClass")));
		patterns.add(new TracePattern(new TraceEntry("calleeA", "callerB", "runtimeClass")));
		assertEquals(1, patterns.size());
	}
	
	
	public void testFindAllTestCasesWithSimilarCalls() throws IOException{
		setupConfig6();
		ArrayList<TestPatternResult> results = testconnector.getAllUnitTestsAndMatchedPatterns("acceptanceTestCase", new SimplePatternMatcher(), new NoReduction());
		Printer.printTestsAndPatternsFound(results);
		
		int numPattern = 0;
		for (TestPatternResult testPatternResult : results) {
			if (testPatternResult.getTracePatterns().size()>0){
				numPattern++;
			}
		}	
		// This is the gui5/unit5 data shared with LongestPatternMatcherTest and
		// SimpleTraceLineMatcherTest, and three unit tests match here as well.
		assertEquals(3,numPattern);
		testconnector.shutdown();
	}
	
	public void testFindEqualPatternFromUnitTests() throws IOException{
		setupConfig6();
		ArrayList<PatternResult> results = testconnector.getAllPatternsAndFoundUnitTests("acceptanceTestCase", new SimplePatternMatcher(), null);
		Printer.printPatternAndTestsFound(results);
		// This matcher yields four patterns on that data, against three from
		// LongestPatternMatcher.
		assertEquals(4, results.size());
		testconnector.shutdown();	
	}
	
	private void setupConfig6() throws IOException {
		TraceGUnitConnector acceptanceTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/gui5/GUITestTrace.csv", false);
		TraceGUnitConnector unitTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/unit5/UnitTestTrace.csv", true);
		String unitXML = "./testdata/patternMatching/simple/unit5/JUnitTestAll.xml";
		String accetanceJunitXML = "./testdata/patternMatching/simple/gui5/GUITestAll.xml";
		
		testconnector = new GunitConnector(acceptanceTestTrace, accetanceJunitXML, unitTestTrace, unitXML,1.0		);
	}

	
	private void setUpConfig1(){
		// Only a unit-test trace is loaded; no splitter, XML or connector is involved.
		traceConnector = new TraceGUnitConnector("./testdata/patternMatching/simple/unit/UnitTestTrace.csv", true);
	}
	
	private void setupConfig2() throws IOException {
		TraceGUnitConnector acceptanceTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/gui2/GUITestTrace.csv", false);
		TraceGUnitConnector unitTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/unit2/UnitTestTrace.csv", true);
		String unitXML = "./testdata/patternMatching/simple/unit2/JUnitTestAll.xml";
		String accetanceJunitXML = "./testdata/patternMatching/simple/gui2/GUITestAll.xml";
		
		testconnector = new GunitConnector(acceptanceTestTrace, accetanceJunitXML, unitTestTrace, unitXML,1.0		);
	}
	
	/**
	 * Configurations 2, 3 and 4 differ only by the gui and unit folder number in each path.
	 */
	private void setupConfig3() throws IOException {
		TraceGUnitConnector acceptanceTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/gui3/GUITestTrace.csv", false);
		TraceGUnitConnector unitTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/unit3/UnitTestTrace.csv", true);
		String unitXML = "./testdata/patternMatching/simple/unit3/JUnitTestAll.xml";
		String accetanceJunitXML = "./testdata/patternMatching/simple/gui3/GUITestAll.xml";

		testconnector = new GunitConnector(acceptanceTestTrace, accetanceJunitXML, unitTestTrace, unitXML,1.0		);
	}
	
	
	private void setupConfig4() throws IOException {
		TraceGUnitConnector acceptanceTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/gui4/GUITestTrace.csv", false);
		TraceGUnitConnector unitTestTrace = 
			new TraceGUnitConnector("./testdata/patternMatching/simple/unit4/UnitTestTrace.csv", true);
		String unitXML = "./testdata/patternMatching/simple/unit4/JUnitTestAll.xml";
		String accetanceJunitXML = "./testdata/patternMatching/simple/gui4/GUITestAll.xml";
		
		testconnector = new GunitConnector(acceptanceTestTrace, accetanceJunitXML, unitTestTrace, unitXML, 1.0		);
	}
	
}
