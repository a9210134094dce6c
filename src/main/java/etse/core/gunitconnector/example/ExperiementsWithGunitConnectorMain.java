package etse.core.gunitconnector.example;

import etse.core.gunitconnector.GunitConnector;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.gunitconnector.TracePattern;
import etse.core.gunitconnector.exception.GUnitConnectorException;
import etse.core.gunitconnector.tracereducer.NoReduction;
import etse.core.patternmatcher.IPatternMatcher;
import etse.core.patternmatcher.LongestPatternMatcher;
import etse.core.patternmatcher.SimplePatternMatcher;
import etse.core.patternmatcher.SimpleTraceLineMatcher;
import etse.core.resultreducer.PatternMatchReducer;
import etse.core.similarityresults.PatternResult;
import etse.core.similarityresults.TestPatternResult;
import etse.core.tracesplitter.TraceSplitter;
import etse.core.tracesplitter.TraceSplitterNeutralTestMethodAndMocking;
import etse.core.utils.JunitXMLReader;
import etse.core.utils.Printer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Runs a series of experiments that link acceptance test traces to unit test traces.
 */
public class ExperiementsWithGunitConnectorMain {
	
	/**
	 * Shared by every experiment and assigned only by setup(), so setup() must run before any
	 * experiment method.
	 */
	static GunitConnector testconnector = null;
	
	static final int THRESHOLD = 24;
	
	public static void main(String[] args) throws IOException{
 

		// Must come first, because every experiment below reads testconnector, which is null until
		// setup() assigns it.
		setup();
		
		//experiement1
		experiement1_FindAllTestDepenencies("testCase2cMoveWall");
		experiement1_ReductionOfCallsSharedByAllUnitTests1("testCase2cMoveWall");
		
		//Experiement 2
		experiement2_FindAllPatternsBetweenTraces(
				"testCase2cMoveWall",
				"testT06MoveMonster");
		
		//Experiement3
		experiement3_FindBiggestPatternsOnly(
				"testCase2cMoveWall",
				"testT06MoveMonster");
		
		//Experiement4
		experiement4_FindAllPatternsAllUnitTests("testCase3bWinGameAndTestCase9bRestart");
		
		//Experiement5
		experiement5_FindAllUnitTestsAndPatterns("testCase3bWinGameAndTestCase9bRestart");
		
		//Experiement6
		experiement6_lookForConnectionsBetweenAllAcceptanceTests(new LongestPatternMatcher());
		
		// Runs once, after all experiments; no experiment may use the connector after this call.
		testconnector.shutdown();
	}
	

	/**
	 * Experiement 4: given one acceptance test find all pattern patches for all unit tests
	 *  
	 * @param testMethodToLookFor
	 */
	private static void experiement4_FindAllPatternsAllUnitTests(String
			testMethodToLookFor) {	
		// Experiments 4 and 6 share this path; experiment 4 fixes the matcher to the
		// longest-pattern one and looks at a single acceptance test.
		experiement4_6_lookforAllPatternsOfUnitTests(testMethodToLookFor, new LongestPatternMatcher());
	}


	/**
	 * Experiment 3: finds all patterns between acceptance test and one unit test
	 * 
	 * @param acceptanceTestName name of the acceptance test to be considered
	 * @param unitTestName the name of the unit test to be considered
	 */
	private static void experiement3_FindBiggestPatternsOnly(String 
			acceptanceTestName, String unitTestName) {
		
		ArrayList<TracePattern> foundPattern = null;
		// Same lookup as experiment 2 but with the longest-pattern matcher, so both experiments
		// compare matchers on the same pair of traces.
		foundPattern = 	experiement2_3Setup(acceptanceTestName, unitTestName, new LongestPatternMatcher());

		//print them
		System.out.println("Found: "+foundPattern.size());
		// Printed before reduction, so the listing shows every pattern found, not only the biggest
		// ones.
		Printer.printPatternFound(foundPattern);
		
		PatternMatchReducer reducer = new PatternMatchReducer();
		// Reassigning keeps only the reduced result, so the two printed counts compare before and
		// after reduction.
		foundPattern = reducer.reduceToBiggestPatternOnly(foundPattern);
		
		System.out.println("After reducer: "+foundPattern.size());
	}


	/**
	 * Experiment 2: finds all patterns between two traces.
	 * It adds a reduce step that keeps only the biggest patterns.
	 * 
	 * @param acceptanceTestName the name of the acceptance test that will be considered
	 * @param unitTestName the name of the unit test
	 */
	private static void experiement2_FindAllPatternsBetweenTraces(String
			acceptanceTestName, String unitTestName) {
		// Uses the simple matcher, unlike experiment 3, on the same pair of traces.
		ArrayList<TracePattern> foundPattern = 
				experiement2_3Setup(acceptanceTestName, unitTestName, new SimplePatternMatcher());
		
		//print them
		System.out.println("Found: "+foundPattern.size());
		
		PatternMatchReducer reducer = new PatternMatchReducer();
		foundPattern = reducer.reduceToBiggestPatternOnly(foundPattern);
		
		System.out.println("After reducer: "+foundPattern.size());	
	}

	
	/**
	 * Contains common functionality for experiment 3 and 2
	 * 	
	 * @param acceptanceTestName name of the acceptance test to be considered
	 * @param unitTestName the name of the unit test to be considered
	 * @param matcher the pattern matcher to used
	 * 
	 * @return foundPatterns a list of found patterns which link both trace
	 */
	private static ArrayList<TracePattern> experiement2_3Setup(String acceptanceTestName,
			String unitTestName, IPatternMatcher matcher) {
		//find patterns
		ArrayList<TracePattern> foundUnitTests = null;
		// Returns null when the connector throws GUnitConnectorException; the failure is printed,
		// not rethrown.
		try {
			foundUnitTests = testconnector.getPatternsBetweenTraces(acceptanceTestName, 
					unitTestName, matcher);
		} catch (GUnitConnectorException e) {
			System.out.println("Could not compare test: " + acceptanceTestName + 
					" with " + unitTestName);
			e.printStackTrace();
		}
		return foundUnitTests;
	}


	/**
	 * given an acceptance test collect all unit tests and create a pattern reducer
	 * 
	 * @param acceptanceTestName  the acceptance trace which will be considered
	 */
	private static void experiement1_ReductionOfCallsSharedByAllUnitTests1(String acceptanceTestName) {
		experiement1GetAllUnitTests(acceptanceTestName);
		
		new PatternMatchReducer();
	
	}
	

	/**
	 * given an acceptance test find all unit tests and print the number of patterns found
	 * 
	 * @param acceptanceTestName
	 */
	private static void experiement1_FindAllTestDepenencies(String acceptanceTestName) {
		// Counts come from the line matcher with NoReduction used by experiement1GetAllUnitTests.
		ArrayList<TestPatternResult> foundUnitTests = experiement1GetAllUnitTests(acceptanceTestName);
		
		Printer.printNumberofPatternAndTestsFound(foundUnitTests);
	}
	
	
	/**
	 * for every acceptance test look for all the patterns of all unit tests
	 * 
	 * @param matcher the pattern matcher to be used
	 */
	private static void experiement6_lookForConnectionsBetweenAllAcceptanceTests(IPatternMatcher
			matcher) {
		//get an array of methods in the acceptance test from all traces
		
		TraceSplitter acceptanceTraceSplitter = new TraceSplitterNeutralTestMethodAndMocking(
				new TraceGUnitConnector("testdata/GUITestAll/TestTrace1311189920012.csv", false),
				new JunitXMLReader("testdata/GUITestAll/GUITestAll (1) 20110720-204525.xml"));
		// Each split file's name is passed on as the acceptance test name.
		ArrayList<File> allTraceSplits = acceptanceTraceSplitter.getAllTestMethodFiles();
		
		// The same matcher instance is reused for every acceptance test.
		for(File accTraceSplit : allTraceSplits){
			System.out.println("Acceptance Test: "+accTraceSplit.getName());
			
			//run experiment again
			experiement4_6_lookforAllPatternsOfUnitTests(accTraceSplit.getName(), matcher);
			
		}		
	}


	/**
	 * Common functionality between experiment 4 and 6
	 * @param testMethodToLookFor the acceptance test trace we will look for
	 */
	private static void experiement4_6_lookforAllPatternsOfUnitTests(String testMethodToLookFor, IPatternMatcher matcher) {
		
		ArrayList<PatternResult> foundUnitTests = 
				testconnector.getAllPatternsAndFoundUnitTests(testMethodToLookFor, matcher, null);
		
		Printer.printPatternAndUnitTestsToFile(foundUnitTests, testMethodToLookFor);		
	}

/**
 * experiment 5: given an acceptance test search all the unit tests and their matched patterns
 * 
 * @param acceptanceTestName the name of the acceptance test we want to search for  
 */
private static void experiement5_FindAllUnitTestsAndPatterns(String acceptanceTestName) {
	
	// Simple matcher with NoReduction, unlike experiment 1, which uses the line matcher.
	ArrayList<TestPatternResult> foundPattern = 
	testconnector.getAllUnitTestsAndMatchedPatterns(acceptanceTestName, new SimplePatternMatcher(), new NoReduction());
	
	//print unit test that matched
	Printer.printUnitTestsAndPatternToFile(foundPattern, acceptanceTestName);
	
	
}	
	


/**
 * Common functionality between experiments 
 * 
 * @param acceptanceTestName
 * @return returns unit tests found
 */
	@SuppressWarnings("static-access")
	private static ArrayList<TestPatternResult> experiement1GetAllUnitTests(String acceptanceTestName) {

		// Line matcher with NoReduction, so experiment 1 works on unreduced traces.
		//find all unit tests for an acceptance test
		return testconnector.getAllUnitTestsAndMatchedPatterns(acceptanceTestName, new SimpleTraceLineMatcher(), new NoReduction());
	}




	/**
	 * Creates the connector for the acceptance and unit test traces
	 * @throws IOException 
	 */
	private static void setup() throws IOException {

		//traces acceptance and unit
		TraceGUnitConnector acceptanceTestTrace = new 
			    TraceGUnitConnector("testdata/GUITestAll/TestTrace1311189920012.csv", false);
		// The flag differs between the two traces: false for the acceptance trace, true for the
		// unit trace.
		TraceGUnitConnector unitTestTrace = new 
				TraceGUnitConnector("testdata/junitTestAll/TestTrace1311190107231.csv", true);
		
		
		//non cvs files 
		String unitXML = "testdata/junitTestAll/JUnitTestAll 20110720-203844.xml";
		String accetanceJunitXML = "testdata/GUITestAll/GUITestAll (1) 20110720-204525.xml";
		
		
		// The argument order is acceptance trace, acceptance XML, unit trace, unit XML; each XML
		// file must belong to the trace beside it. An IOException here propagates out of main.
		testconnector = new GunitConnector(
			acceptanceTestTrace,
			accetanceJunitXML, 
			unitTestTrace,
			unitXML, 1.0);
	
	}
	
}
