package etse.core.test.tracesplitter;

import etse.core.elements.trace.Trace;
import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.gunitconnector.exception.GUnitConnectorException;
import etse.core.test.utils.TestTrace;
import etse.core.tracesplitter.TraceSplitter;
import etse.core.utils.JunitXMLReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import junit.framework.TestCase;

/**
 * 
 * In this class are the tests contained for the {@link TraceSplitter}.
 * 
 *
 */
public class SplitterTest extends TestCase {
	
	/**
	 * Counts every entry getChilds finds below the split root, at any depth, so files inside
	 * subdirectories count as well as the directories.
	 */
	private final int NUMBER_OF_SPLIT_TRACE_FILES_CONFIG1 = 8;
	private final int NUMBER_OF_SPLIT_TRACE_FILES_CONFIG2 = 7;
	private JunitXMLReader unitXMLReader;
	private TraceSplitter splitter;
	
	public void testSplitTracePerTestMethodConfig1() throws IOException {
		
		/* Configure the input */
		setUpConfiguration1OfSplitter();
		
		/* Assert the root directory. It should contain all directories for all the trace files. */
		File dir = splitter.getRootDirectory();
		// teardown is not JUnit's tearDown, so if this assertion fails, cleanUp does not run.
		assertEquals(NUMBER_OF_SPLIT_TRACE_FILES_CONFIG1, getChilds(dir).size());
		teardown();
		
		/* Activating the assert for the csv files would be too complex, so no assert is
		 * used for these tests.*/
	}
	
	public void testSplitTracePerTestMethodConfig2() throws IOException {
		
		/* Configure the input */
		setUpConfiguration2OfSplitter();
		
		/*
		 * Assert the root directory. It should contain all directories for all the trace files.
		 */
		File dir = splitter.getRootDirectory();
		assertEquals(NUMBER_OF_SPLIT_TRACE_FILES_CONFIG2, getChilds(dir).size());
		teardown();
	}
	
	/*
	 * Tests if it is possible to find the split trace file for a specific test method name.
	 */
	public void testFindTestMethodFile() throws IOException, GUnitConnectorException {
		
		/* Configure the input */
		setUpConfiguration1OfSplitter();
		
		File foundTest = splitter.findTestFile("testGettingCellsFromBoard");
		assertNotNull(foundTest);
		assertTrue(foundTest.getName().contains("testGettingCellsFromBoard"));
		teardown();
	}
	
	/*
	 * Same as above, but with the second configuration and a fully qualified test method name.
	 */
	public void testFindTestMethodFileConfig2() throws IOException, GUnitConnectorException {
		
		/* Configure the input */
		setUpConfiguration2OfSplitter();
		
		File foundTest = splitter.findTestFile("jpacman.TestSuite1.firstTest");
		assertNotNull(foundTest);
		// Checks only that the bare method name appears in the file name, not the package or class
		// part.
		assertTrue(foundTest.getName().contains("firstTest"));
		teardown();
		
	}
	
	public void testGetTestMethodTrace() throws GUnitConnectorException, IOException {
		
		/* Configure the input */
		setUpConfiguration1OfSplitter();
		
		LinkedHashMap<Integer, TraceEntry> foundTestTrace = splitter.getTestPerName("testGettingCellsFromBoard");
		
		assertNotNull(foundTestTrace);
		assertTrue(foundTestTrace.size() > 0);
		teardown();
	}
	
	/*
	 * An accurate use case test of the splitter runs with the help of the unit, where the SetUp
	 * method was run in several different options.
	 */
	public void testSplitInTestMethodsConfig3() throws IOException{
		setUpConfiguration3OfSplitter();
		// 72 is the number of splits for this trace and XML pair; changing either file in
		// setUpConfiguration3OfSplitter changes the count.
		assertEquals(72, splitter.getAllTestMethodFiles().size());

		teardown();
		
	}
	
	/*
	 * JUnit uses a SetUp method to prepare certain conditions to test a method. To determine the exact
	 * points where a trace should be split this test case is used.
	 */
	public void testCheckSplitWithSetUpMethod() throws IOException {
		
		/* Configure the input */
		setUpConfigurationOfSplitterSetUpCheck();
		
		/* Assert that only 3 test method traces were split. */
		assertEquals(3, splitter.getAllTestMethodFiles().size());
		
		/* Assert the set-up trace after finding the test method. It needs the test trace
		 * to start with the methods call to the SetUp and then be after the set-up trace. */
		LinkedHashMap<Integer, TraceEntry> test = 
			splitter.getTestPerName("PartTraceForTestMethod2jpacman.model.BoardTest.testGettingCellsFromBoard.csv");
		// Key 0 is the first entry of the split trace, so the set-up marker must come before the
		// test's own calls.
		assertTrue("Second test does not start with the set-up.", 
				test.get(new Integer(0)).getCallee().equals("Before Set-Up()"));
		
		test = 
			splitter.getTestPerName("PartTraceForTestMethod3jpacman.model.BoardTest.testOccupy.csv");
		// The third test starts directly with its own method, with no set-up marker at key 0.
		assertTrue("Third test does not start as expected", 
				test.get(new Integer(0)).getCallee().equals("void jpacman.model.BoardTest.testOccupy()"));

		teardown();
	}
	
	public void testTraceEntriesListCreation(){
		
		String acceptanceTestTrace = "testdata/traceSplitter/TraceWithSetUp.csv";
		String guiJunitXML =  "testdata/traceSplitter/JUnitTestAll 20110720-203844.xml";
		
		// A local splitter hides the field of the same name, so teardown would not reach it; it is
		// cleaned up here.
		TraceSplitter splitter = 
			new TraceSplitter(new Trace(acceptanceTestTrace), new JunitXMLReader(guiJunitXML));
		LinkedHashMap<Integer, TraceEntry> entries = splitter.getTestPerName("testGettingCellsFromBoard");

		TestTrace testTrace = new TestTrace();
		LinkedHashMap<Integer, TraceEntry> manualEntries = testTrace.getTestListTraceEntries();
		
		// Compares mappings only, so the entries from TestTrace must be equal key by key.
		assertEquals(entries, manualEntries);		
		splitter.cleanUp();
	}
	
	/*
	 * The Trace Splitter tries to reuse already existing splits from past splitting process.
	 * This test provides an already existing directory with test-splitted traces.
	 */
	public void testAlreadySplittedTraceLoadTestsSplits(){
		
		// Given a directory, the splitter loads the splits already stored there; 49 is the number
		// of split files in that directory.
		TraceSplitter splitter = new TraceSplitter("./testdata/distanceCalculator/test1/UnitTests/",
				new TraceGUnitConnector("", true));
		
		ArrayList<File> tests = splitter.getAllTestMethodFiles();
		assertNotNull("The test-splits could not be found.", tests);
		assertEquals("Not the right number of tests has been retrieved.", 49, tests.size());
	}
	
	/*
	 * The Trace Splitter tries to reuse already existing splits from past splitting process.
	 * this test tries to read the data for all of the tests present in the loaded splits.
	 */
	public void testAlreadySplittedTraceRetrieveTestsData(){
		
		TraceSplitter splitter = new TraceSplitter("./testdata/distanceCalculator/test1/UnitTests/",
				new TraceGUnitConnector("", true));
		
		ArrayList<File> tests = splitter.getAllTestMethodFiles();
		LinkedHashMap<Integer, TraceEntry> testData = null;
		
		// If no split files are found, the loop body never runs and the test asserts nothing.
		for(File file : tests){
			testData = splitter.getTraceFromFile(file);
			
			assertNotNull(testData);
		}
	}
	
	/*
	 * While splitting a trace in three test cases, the splitting needs to take into account the all trace elements
	 * between the traces.
	 */
	public void testBeforeAfterBeforeAfterTestCaseSplitter() {
		
		/* Configure the input */
		unitXMLReader = new JunitXMLReader("testdata/traceSplitter/JUnitTestAll 20110720-203844.xml");
		// This trace holds before/after pairs around each test, and the entries between them must
		// not end up as extra splits, so exactly three are expected.
		splitter = new TraceSplitter(new TraceGUnitConnector("testdata/traceSplitter/BeforeAfterSmallTestTrace1311190107231.csv", true), unitXMLReader);
		
		assertNotNull(splitter);
		assertEquals(3, splitter.getAllTestMethodFiles().size());
		
		teardown();
	}
	
	
	/* Support methods for setting up and tearing down the environment and tests */
	
	/**
	 * Helper method to extract interesting files from a directory.
	 * 
	 * @param dir The directory to explore.
	 */
	public synchronized ArrayList<String> getChilds(File dir) {
		
		ArrayList<String> children = new ArrayList<String>();
		ArrayList<String> newChildren = new ArrayList<String>();
		
		// A plain file returns an empty list, which ends the recursion.
		if(dir.isDirectory()) {
			// dir.list() gives bare names, so each one is resolved against dir before recursing.
			children.addAll(Arrays.asList(dir.list()));
			for(String child : children) {
				newChildren.addAll(getChilds(new File(dir, child)));
			}
		}
		
		// Direct children come first, then deeper entries; a root holding a/ with a/x.csv yields
		// [a, x.csv], size 2.
		children.addAll(newChildren);
		return children;
	}
	
	public void setUpConfigurationOfSplitterSetUpCheck() throws IOException {
		
		/* Configure the input */
		unitXMLReader = new JunitXMLReader("testdata/traceSplitter/JUnitTestAll 20110720-203844.xml");
		splitter = 
			new TraceSplitter(new TraceGUnitConnector("testdata/traceSplitter/TraceWithSetUp.csv", true), unitXMLReader);
		
		assertNotNull(splitter);
	}
	
	/**
	 * Uses the same JUnit XML as setUpConfiguration3OfSplitter but with a smaller trace, hence
	 * eight splits instead of 72.
	 */
	public void setUpConfiguration1OfSplitter() throws IOException {
		
		/* Configure the input */
		unitXMLReader = new JunitXMLReader("testdata/junitTestAll/JUnitTestAll 20110720-203844.xml");
		splitter = new TraceSplitter(new TraceGUnitConnector("testdata/traceSplitter/SmallTestTrace1311190107231.csv", true), unitXMLReader);
		
		assertNotNull(splitter);
	}
	
	public void setUpConfiguration2OfSplitter() throws IOException {
		
		/* Configure the input */
		unitXMLReader = new JunitXMLReader("testdata/patternMatching/simple/unit5/JUnitTestAll.xml");
		splitter = 
			new TraceSplitter(new TraceGUnitConnector("testdata/patternMatching/simple/unit5/UnitTestTrace.csv", true), unitXMLReader);
		
		assertNotNull(splitter);
	}
	
	public void setUpConfiguration3OfSplitter() throws IOException{
		/* Configure the input */
		unitXMLReader = new JunitXMLReader("testdata/junitTestAll/JUnitTestAll 20110720-203844.xml");
		splitter = new TraceSplitter(new TraceGUnitConnector("testdata/junitTestAll/TestTrace1318865689255.csv", true), unitXMLReader);
	}
	
	/**
	 * JUnit calls tearDown, not this method, so each test must call it itself after its
	 * assertions.
	 */
	public void teardown() {
		splitter.cleanUp();
	}

}
