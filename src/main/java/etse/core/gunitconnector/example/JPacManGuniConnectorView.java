/*
 * Builds one connector from an acceptance trace, a unit test trace and their JUnit XML reports. It
 * then splits the acceptance trace into one file per test method, and for each file asks the
 * connector for longest-pattern matches against the unit tests and writes them out through
 * Printer. setup must run before the loop, because the helper reads the static connector it
 * assigns.
 */
package etse.core.gunitconnector.example;

import etse.core.gunitconnector.GunitConnector;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.patternmatcher.IPatternMatcher;
import etse.core.patternmatcher.LongestPatternMatcher;
import etse.core.similarityresults.PatternResult;
import etse.core.tracesplitter.TraceSplitter;
import etse.core.tracesplitter.TraceSplitterNeutralTestMethodAndMocking;
import etse.core.utils.JunitXMLReader;
import etse.core.utils.Printer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class JPacManGuniConnectorView {

	/**
	 * Assigned only in setup; it stays null if the connector constructor throws IOException.
	 */
	private static GunitConnector testconnector = null;
	
	public static void main(String[] args) {
		setup();
		
		TraceSplitter acceptanceTraceSplitter = new TraceSplitterNeutralTestMethodAndMocking(
				new TraceGUnitConnector("testdata/GUITestAll/TestTrace1311189920012.csv", false),
				new JunitXMLReader("testdata/GUITestAll/GUITestAll (1) 20110720-204525.xml"));
		ArrayList<File> allTraceSplits = acceptanceTraceSplitter.getAllTestMethodFiles();
		
		// Each split file's name is used as the acceptance test name to look up, so the connector
		// is queried once per split.
		for(File accTraceSplit : allTraceSplits){
			System.out.println("Acceptance Test: "+accTraceSplit.getName());
			
			//run experiment again
			experiement4_6_lookforAllPatternsOfUnitTests(accTraceSplit.getName(), 
					new LongestPatternMatcher());
			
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

	private static void setup() {
		//traces
		TraceGUnitConnector acceptanceTestTrace = new TraceGUnitConnector("testdata/GUITestAll/TestTrace1311189920012.csv", false);
		// The boolean is true for the unit trace and false for the acceptance trace; otherwise the
		// two traces differ only in their file.
		TraceGUnitConnector unitTestTrace = new 
				TraceGUnitConnector("testdata/junitTestAll/TestTrace1311190107231.csv", true);
		
		//xml files
		String unitXML = "testdata/junitTestAll/JUnitTestAll 20110720-203844.xml";
		String accetanceJunitXML = "testdata/GUITestAll/GUITestAll (1) 20110720-204525.xml";
		
		try {
			testconnector = new GunitConnector(
				acceptanceTestTrace,
				accetanceJunitXML, 
				unitTestTrace,
				unitXML,
				1.0);
		} catch (IOException e) {
			// The failure is only printed, so main goes on to the loop with the connector still
			// null.
			e.printStackTrace();
		}
	}

}
