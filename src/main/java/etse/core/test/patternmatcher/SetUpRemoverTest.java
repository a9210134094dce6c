/*
 * Checks that SetUpRemover strips a leading set-up from one split test trace and leaves a trace
 * without one unchanged. The splitter is built from a trace CSV and a JUnit XML, and is released
 * with cleanUp at the end of the test.
 */
package etse.core.test.patternmatcher;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.gunitconnector.tracereducer.SetUpRemover;
import etse.core.tracesplitter.TraceSplitter;
import etse.core.utils.JunitXMLReader;

import java.io.IOException;
import java.util.LinkedHashMap;

import junit.framework.TestCase;

public class SetUpRemoverTest extends TestCase{

	private JunitXMLReader unitXMLReader;
	private TraceSplitter splitter;
	
	public void testCheckSplitWithSetUpMethod() throws IOException{
		setUpConfigurationOfSplitterSetUpCheck();
		assertEquals(3, splitter.getAllTestMethodFiles().size());
		
		// The second test starts with a set-up which is to be removed
		LinkedHashMap<Integer, TraceEntry> test = splitter.getTestPerName("testGettingCellsFromBoard.csv");
		assertTrue("Second test does not start with the set-up.", (test.get(new Integer(0))).getCallee().equals(("Before Set-Up()")));
		
		// Test if the set-up is removed
		SetUpRemover remover = new SetUpRemover();
		test = remover.removeSetupAndTearDown(test);
		// The first entry is read by iteration order rather than by key 0, so the check holds
		// whatever keys the remover leaves in the map.
		TraceEntry[] testEntries = test.values().toArray(new TraceEntry[0]);
		assertTrue("Second test starts with the set-up after removal.", !(testEntries[0].getCallee().equals("Before Set-Up()")));
		
		test = splitter.getTestPerName("testOccupy.csv");
		// The size is captured before the call because test is reassigned to the returned map.
		int sizeBefore = test.size();
		test = remover.removeSetupAndTearDown(test);
		assertEquals("SetUpReducer reduced trace which should stay the same.", sizeBefore, test.size());
		
		splitter.cleanUp();
	}

	/**
	 * Its name lacks the test prefix, so JUnit 3 runs it only through the explicit call above.
	 */
	public void setUpConfigurationOfSplitterSetUpCheck() throws IOException {
		unitXMLReader		= new JunitXMLReader("testdata/traceSplitter/JUnitTestAll 20110720-203844.xml");
		splitter 			= new TraceSplitter(
								new TraceGUnitConnector("testdata/traceSplitter/TraceWithSetUp.csv", true),
								unitXMLReader);
		assertNotNull(splitter);
	}
	
}
