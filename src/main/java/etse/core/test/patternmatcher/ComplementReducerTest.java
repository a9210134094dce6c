/*
 * Checks trace reduction on recorded CSV traces. Each test builds a TraceSplitter from a unit-test
 * trace plus a JUnit XML result file and loads one acceptance-test trace into an insertion-ordered
 * map. It then compares map sizes before and after ComplementReducer.reduceSourceTrace, or counts
 * the entries that initSharedCalls selects. The loading helper must run first in every test,
 * because tearDown calls cleanUp on the splitter that helper leaves in the field.
 */
package etse.core.test.patternmatcher;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.gunitconnector.tracereducer.ComplementReducer;
import etse.core.tracesplitter.TraceSplitter;
import etse.core.utils.JunitXMLReader;

import java.util.HashSet;
import java.util.LinkedHashMap;

import junit.framework.TestCase;

public class ComplementReducerTest extends TestCase {
	
	/**
	 * Expected entry counts are tied to the data files: the long acceptance trace shrinks from
	 * 1150 to 297 entries and the small one from 44 to 27, so editing any fixture means updating
	 * these.
	 */
	private static final int LONG_TRACE_UNREDUCED = 1150;
	private static final int LONG_TRACE_REDUCED = 297;
	private static final int SMALL_TRACE_UNREDUCED = 44;
	private static final int SMALL_TRACE_REDUCED = 27;
	private TraceSplitter splitter = null;
	private LinkedHashMap<Integer, TraceEntry> allCallsAcceptanceTest = null;
	
	public void testReduceSourceTraceSmallTrace(){
		setupSmallTrace();
		ComplementReducer reducer = new ComplementReducer();
		// Asserting the input size first separates a broken fixture load from a change in the
		// reduction itself.
		assertEquals("Size of trace is not as expected!",SMALL_TRACE_UNREDUCED,allCallsAcceptanceTest.size());
		LinkedHashMap<Integer, TraceEntry> reducedTrace = reducer.reduceSourceTrace(allCallsAcceptanceTest, splitter);
		assertEquals("Reduced trace lenght not as expected.",SMALL_TRACE_REDUCED,reducedTrace.size());
	}

	public void testReduceSourceTrace() {
		setup();
		ComplementReducer reducer = new ComplementReducer();
		assertEquals("Size of trace is not as expected!",LONG_TRACE_UNREDUCED,allCallsAcceptanceTest.size());
		LinkedHashMap<Integer, TraceEntry> reducedTrace = reducer.reduceSourceTrace(allCallsAcceptanceTest, splitter);
		assertEquals("Reduced trace lenght not as expected.",LONG_TRACE_REDUCED,reducedTrace.size());
	}
	
	public void testSharedCallsReduction(){
		setUpSharedCallsSmallTrace();
		ComplementReducer reducer = new ComplementReducer();
		// The same splitter is passed as both arguments with a threshold of 0.7, and exactly two
		// entries are expected back.
		HashSet<TraceEntry> removeTraces = reducer.initSharedCalls(splitter, splitter, 0.7);
		assertEquals(2, removeTraces.size());
	}
	
	private void setUpSharedCallsSmallTrace() {
		splitter = new TraceSplitter(new TraceGUnitConnector("testdata/complementReducer/SeveralUnitTestsTraceSharedCalls.csv", true),
				new JunitXMLReader("testdata/complementReducer/JUnitTest4SeveralUnitTestsTrace.xml"));
	}

	private void setupSmallTrace(){
		splitter = new TraceSplitter(new TraceGUnitConnector("testdata/complementReducer/SeveralUnitTestsTrace.csv", true),
								new JunitXMLReader("testdata/complementReducer/JUnitTest4SeveralUnitTestsTrace.xml"));
		TraceGUnitConnector oneAcceptanceTestTrace = new TraceGUnitConnector("testdata/complementReducer/AcceptanceTraceUnreduced.csv", true);
		allCallsAcceptanceTest = oneAcceptanceTestTrace.fileToTraceMap();
		System.out.println(oneAcceptanceTestTrace.fileToTraceMap().size());
	}
	
	private void setup(){
		splitter = new TraceSplitter(new TraceGUnitConnector("testdata/junitTestAll/TestTrace1311190107231.csv", true),
								new JunitXMLReader("testdata/junitTestAll/JUnitTestAll 20110720-203844.xml"));
		TraceGUnitConnector oneAcceptanceTestTrace = new TraceGUnitConnector("testdata/distanceCalculator/test1/PartTraceForTestMethod4testCase3aMoveFood.csv", true);
		allCallsAcceptanceTest = oneAcceptanceTestTrace.fileToTraceMap();
		System.out.println(oneAcceptanceTestTrace.fileToTraceMap().size());
	}

	@Override
	public void tearDown() {
		splitter.cleanUp();
	}
	
}
