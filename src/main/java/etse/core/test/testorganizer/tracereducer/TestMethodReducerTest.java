package etse.core.test.testorganizer.tracereducer;

import etse.core.elements.trace.Trace;
import etse.core.elements.traceentry.TraceEntry;
import etse.core.testorganizer.tracereducer.TestMethodReducer;
import etse.core.tracesplitter.TraceSplitter;
import etse.core.utils.JunitXMLReader;

import java.util.LinkedHashMap;

import junit.framework.TestCase;

/**
 * 
 * After a certain unit test (test method) has been executed several traces have been stored together
 * ready to be analyzed. This class tests if these will be filtered.
 * 
 *
 */
public class TestMethodReducerTest extends TestCase {

	/**
	 * Tests if a simple set-up enters successfully the traces to be removed.
	 */
	public void testRemoveTestMethodSimpleSetUp() {
		
		Trace testTrace = new Trace("testdata/traceSplitter/TraceWithSetUp.csv");
		String junitXML = "testdata/traceSplitter/JUnitTestAll 20110720-203844.xml";
		TraceSplitter splitter = new TraceSplitter(testTrace, new JunitXMLReader(junitXML));
		TestMethodReducer testMethodRemover = new TestMethodReducer();
		// Only the trace of testGettingCellsFromBoard is reduced; after reduction the expected
		// result holds just the two set-up marker entries.
		LinkedHashMap<Integer, TraceEntry> reducedTrace = splitter.getTestPerName("testGettingCellsFromBoard");
		reducedTrace = testMethodRemover.reduceTrace(reducedTrace, splitter);
		assertEquals(expectedTraceEntriesListAfterReduction(), reducedTrace);
	}

	/**
	 * Builds the reduced trace that is expected. Currently it creates the expected
	 * TraceEntry List for the reduced trace by creating two new TraceEntry objects.
	 * 
	 * @return	The expected expectedTraceEntriesListAfterReduction
	 */
	private LinkedHashMap<Integer, TraceEntry> expectedTraceEntriesListAfterReduction() {
		// LinkedHashMap equality compares key-to-value mappings, not insertion order, so key 0 and
		// key 1 must each map to an equal TraceEntry.
		LinkedHashMap<Integer, TraceEntry> manualEntries = new LinkedHashMap<Integer,TraceEntry>();
		TraceEntry e0 = new TraceEntry(
				"void jpacman.model.BoardTest.setUp()","Before Set-Up()","");
		TraceEntry e1 = new TraceEntry(
				"void jpacman.model.BoardTest.setUp()","After Set-Up()","");
		manualEntries.put(0, e0);
		manualEntries.put(1, e1);
		return manualEntries;
	}

}
