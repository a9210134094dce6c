/*
 * Collects nine test classes into a JUnit 3 suite named "All ETSE GUnit Connector Tests" and
 * returns it from the static suite() method. AllTests adds this suite, so any class added here
 * also runs under the top-level suite.
 */
package etse.core.test.testsuites;

import etse.core.test.distancemeter.ThresholdCalculatorTest;
import etse.core.test.gunitconnector.GunitConnectorTest;
import etse.core.test.gunitconnector.PatternFindingTest;
import etse.core.test.patternmatcher.ComplementReducerTest;
import etse.core.test.patternmatcher.LongestPatternMatcherTest;
import etse.core.test.patternmatcher.SetUpRemoverTest;
import etse.core.test.patternmatcher.SimplePatternMatcherTest;
import etse.core.test.patternmatcher.SimpleTraceLineMatcherTest;
import etse.core.test.tracesplitter.SplitterTest;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * These are the tests of the GUnit-connector.
 *
 */
public class AllGUnitConnectorTests {
	
	public static Test suite(){
		
		TestSuite suite = new TestSuite("All ETSE GUnit Connector Tests");
		
		// Classes run in the order they are added, each contributing every public test method it
		// declares.
		suite.addTestSuite(SplitterTest.class);
		suite.addTestSuite(SetUpRemoverTest.class);
		suite.addTestSuite(GunitConnectorTest.class);
		suite.addTestSuite(SimplePatternMatcherTest.class);
		suite.addTestSuite(SimpleTraceLineMatcherTest.class);
		suite.addTestSuite(LongestPatternMatcherTest.class);
		suite.addTestSuite(ComplementReducerTest.class);
		suite.addTestSuite(ThresholdCalculatorTest.class);
		suite.addTestSuite(PatternFindingTest.class);
		
		return suite;
	}

}
