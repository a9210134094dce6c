/*
 * Checks the three measures GunitConnector computes between the acceptance test testCase2cMoveWall
 * and every unit test split from the resource traces: the shared-call ratio, the minimal distance
 * of approximate patterns, and pattern matching. Before each test a fresh connector is built from
 * call-execution traces, and it is shut down after; the static connector() helper also serves
 * ReportFilesTest. Each result list is sorted by its natural order and the best-matching unit test
 * is expected first.
 */
package etse.core.gunitconnector;

import static org.junit.Assert.assertEquals;

import etse.core.distancemeter.ThresholdCalculator;
import etse.core.gunitconnector.tracereducer.ComplementReducer;
import etse.core.gunitconnector.tracereducer.UniqueComplementReducer;
import etse.core.patternmatcher.ApproximatePatternMatcher;
import etse.core.patternmatcher.LongestApproximatedPatternMatcher;
import etse.core.patternmatcher.LongestPatternMatcher;
import etse.core.patternmatcher.SimplePatternMatcher;
import etse.core.similarityresults.DistancePatternResult;
import etse.core.similarityresults.PatternResult;
import etse.core.similarityresults.RatioResult;
import etse.core.similarityresults.TestPatternResult;
import etse.core.tracesplitter.TraceSplitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Ranks the unit tests of src/test/resources/gunit against the acceptance test testCase2cMoveWall
 * (calls move, cellAt, isWall, paint, tick). tick runs in every test and is removed as a shared
 * call; paint runs in no unit test. testWall repeats move-cellAt-isWall, testFood shares only
 * move-cellAt, testStart shares nothing.
 */
public class TraceMeasuresTest {

	/**
	 * Relative to the working directory; shared with the other gunit tests.
	 */
	static final String DIR = "src/test/resources/gunit/";
	static final String WALL = "testCase2cMoveWall";
	private GunitConnector connector;

	/** Split files are looked up by name anywhere below ./temp, so stale splits are removed first. */
	static GunitConnectorPrinter connector(boolean methodExecution) throws Exception {
		TraceSplitter.deleteDir(new File("temp"));
		// The acceptance trace takes flag false and the unit trace flag true; 1.0 is the threshold
		// that leaves only a call every test runs as shared.
		return new GunitConnectorPrinter(new TraceGUnitConnector(DIR + "acc.csv", false, methodExecution),
				DIR + "acc.xml", new TraceGUnitConnector(DIR + "unit.csv", true, methodExecution),
				DIR + "unit.xml", 1.0);
	}

	@Before
	public void setUp() throws Exception {
		connector = connector(false);
	}

	@After
	public void tearDown() {
		// Shut down after each test so the next setUp starts from a connector of its own.
		connector.shutdown();
	}

	@Test
	public void sharedCallRatioRanksTheUnitTestWithTheSameCallsFirst() {
		ArrayList<RatioResult> results = connector.getRatioSharedCalls(WALL, new UniqueComplementReducer());
		// Sorting puts the highest ratio first.
		Collections.sort(results);
		assertEquals("2u.GameTest.testWall", results.get(0).getTestName());
		assertEquals(1.0, results.get(0).calculateRatio(), 1e-9);
		assertEquals("3u.GameTest.testFood", results.get(1).getTestName());
		// testFood shares two of the three calls move, cellAt and isWall, so its ratio is 2/3,
		// while testWall shares all three for 1.0.
		assertEquals(2.0 / 3, results.get(1).calculateRatio(), 1e-9);
		assertEquals(0.0, results.get(2).calculateRatio(), 1e-9);
	}

	@Test
	public void distanceRanksTheExactMatchFirstUnderTheRatioName() {
		// Distances come from approximate matching with a default ThresholdCalculator over traces
		// reduced by ComplementReducer.
		ArrayList<DistancePatternResult> results = connector.getDistancesBetweenTests(WALL,
				new ApproximatePatternMatcher(new ThresholdCalculator()), new ComplementReducer());
		ArrayList<RatioResult> ratios = connector.getRatioSharedCalls(WALL, new UniqueComplementReducer());
		// Same split order, so CombineSeveralMethodsMain can match each distance to its ratio row.
		for (int i = 0; i < results.size(); i++) {
			assertEquals(ratios.get(i).getTestName(), results.get(i).getTestCaseName());
		}
		Collections.sort(results);
		assertEquals("2u.GameTest.testWall", results.get(0).getTestCaseName());
		// Distance 0 is an exact match and normalises to similarity 1.0; testFood's distance 1
		// normalises to 2/3.
		assertEquals(0, results.get(0).getMinimalDistance());
		assertEquals(1.0, results.get(0).normalizedDistanceSimilarity(), 1e-9);
		assertEquals("3u.GameTest.testFood", results.get(1).getTestCaseName());
		assertEquals(1, results.get(1).getMinimalDistance());
		assertEquals(2.0 / 3, results.get(1).normalizedDistanceSimilarity(), 1e-9);
	}

	@Test
	public void patternsAreTheLongestRunsTheTracesShare() throws Exception {
		// Longest exact runs per unit test; testWall yields two patterns and ranks first with 4/3.
		ArrayList<TestPatternResult> perTest = connector.getAllUnitTestsAndMatchedPatterns(WALL,
				new LongestPatternMatcher(), new ComplementReducer());
		Collections.sort(perTest);
		assertEquals("2u.GameTest.testWall", perTest.get(0).getTest().getTestCaseName());
		assertEquals(2, perTest.get(0).getTracePatterns().size());
		assertEquals(4.0 / 3, perTest.get(0).calculateRank(), 1e-9);

		ArrayList<PatternResult> patterns = connector.getAllPatternsAndFoundUnitTests(WALL,
				new LongestApproximatedPatternMatcher(new ThresholdCalculator(0.1)), new ComplementReducer());
		Collections.sort(patterns);
		assertEquals(3, patterns.size());
		// The longest pattern sorts first: the three calls from the test-method call through move
		// and cellAt to isWall.
		assertEquals("void testMethodCall() -> void p.Game.move()\nvoid p.Game.move() -> void p.Board.cellAt()\n"
				+ "void p.Board.cellAt() -> boolean p.Cell.isWall()\n", patterns.get(0).getTracePattern().toPrintString());
		// The second pattern is found in testFood.
		assertEquals("3u.GameTest.testFood", patterns.get(1).gettestsComprisingThisPattern().iterator().next()
				.getTestCaseName());

		// Unreduced, so tick counts too: 4 single calls, 2 pairs and 1 triple.
		assertEquals(7, connector.getPatternsBetweenTraces(WALL, "testWall", new SimplePatternMatcher()).size());
	}
}
