package etse.core.test.utils;

import etse.core.elements.traceentry.TraceEntry;

import java.util.LinkedHashMap;

/**
 * This Class represents a manually created list of TraceEntry items, which can be used to test the functionality for
 * executing critical test methods
 * 
 */
public class TestTrace {

	/**
	 * Replaced by the constructor with the prebuilt list.
	 */
	private LinkedHashMap<Integer,TraceEntry> listTraceEntries = new LinkedHashMap<Integer,TraceEntry>();
	
	public TestTrace(){
		this.listTraceEntries = createTraceEntriesList();
	}
	
	/**
	 * Gets the test list trace entries.
	 * 
	 * @return the test list trace entries
	 */
	public LinkedHashMap<Integer,TraceEntry> getTestListTraceEntries(){
		// Returns the map itself, so changes made by a caller affect this instance.
		return this.listTraceEntries;
	}
	
	/**
	 * Creates the trace entries list.
	 * 
	 * @return the trace entries keyed by their position
	 */
	private LinkedHashMap<Integer,TraceEntry> createTraceEntriesList(){
		// A LinkedHashMap keeps insertion order, so iterating it yields the entries in trace
		// order.
		LinkedHashMap<Integer,TraceEntry> manualEntries = new LinkedHashMap<Integer,TraceEntry>();
		
		//last entry is last element
		TraceEntry e0 = new TraceEntry("void jpacman.model.BoardTest.setUp()", "Before Set-Up()", "");
		// Entries e2 to e6 all share testGettingCellsFromBoard as second argument, while e0 and e1
		// carry the set-up markers instead.
		TraceEntry e1 = new TraceEntry("void jpacman.model.BoardTest.setUp()","After Set-Up()","");
		TraceEntry e2 = new TraceEntry("Cell jpacman.model.Board.getCell(int, int)", "void jpacman.model.BoardTest.testGettingCellsFromBoard()","");
		TraceEntry e3 = new TraceEntry("int jpacman.model.Cell.getX()", "void jpacman.model.BoardTest.testGettingCellsFromBoard()","");
		TraceEntry e4 = new TraceEntry("void org.junit.Assert.assertEquals(long, long)", "void jpacman.model.BoardTest.testGettingCellsFromBoard()","");
		TraceEntry e5 = new TraceEntry("int jpacman.model.Cell.getY()", "void jpacman.model.BoardTest.testGettingCellsFromBoard()","");
		TraceEntry e6 = new TraceEntry("void org.junit.Assert.assertEquals(long, long)", "void jpacman.model.BoardTest.testGettingCellsFromBoard()","");

		// Keys are the trace positions, starting at 0 and inserted in ascending order, so key
		// order and iteration order agree.
		manualEntries.put(0,e0);
		manualEntries.put(1,e1);
		manualEntries.put(2,e2);
		manualEntries.put(3,e3);
		manualEntries.put(4,e4);
		manualEntries.put(5,e5);
		manualEntries.put(6,e6);
		 
		return manualEntries;
	}
	
}
