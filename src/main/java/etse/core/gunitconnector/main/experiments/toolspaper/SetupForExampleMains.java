/*
 * Holds shared static state for the example entry points. Each init method fills
 * allTestMethodsToLookFor with one project's test names, except the Goos unit-test variant, which
 * resets testMethodToLookFor instead. It then builds two TraceGUnitConnector objects from trace
 * CSV files and passes them, with their XML suite files, to a new GunitConnectorPrinter stored in
 * testConnector. Subclasses must call an init method before they use testConnector. The first
 * trace and XML pair fills the look-for parameters and the second pair the look-in parameters.
 */
package etse.core.gunitconnector.main.experiments.toolspaper;

import etse.core.gunitconnector.GunitConnectorPrinter;
import etse.core.gunitconnector.TraceGUnitConnector;

import java.io.IOException;
import java.util.ArrayList;

public class SetupForExampleMains {

	/**
	 * Null until a constructor call in an init method succeeds; if construction throws
	 * IOException, the field keeps its previous value, which is null when no earlier call
	 * succeeded.
	 */
	protected static GunitConnectorPrinter testConnector = null;
	/**
	 * Default test name that subclasses read; it is also in the JPacman list, and only
	 * initTracesGoosUnitTest replaces it.
	 */
	protected static String testMethodToLookFor = "testCase3aMoveFoodTC10bUndoFood";
	/**
	 * Null until a forAll method runs; each of those assigns a new list rather than appending, so
	 * the last one called wins.
	 */
	protected static ArrayList<String> allTestMethodsToLookFor = null;

	/**
	 * Passes 0.9 as the final constructor argument; on IOException it prints a message and stack
	 * trace and returns normally.
	 */
	public static void initTracesJPacman() {
		forAllJPacmanMethod();
		// The acceptance trace gets false and the unit trace gets true as the second argument;
		// both get true as the third.
		TraceGUnitConnector acceptanceTestTrace = new TraceGUnitConnector("M:/Implementation/Assembla SVN/TraceData/JPacMan/GUITestTrace1319037883037.csv", false, true);
		TraceGUnitConnector unitTestTrace = new TraceGUnitConnector("M:/Implementation/Assembla SVN/TraceData/JPacMan/UnitTestTrace1319037999549.csv", true, true);
		try {
			testConnector = new GunitConnectorPrinter(acceptanceTestTrace, "M:/Implementation/Assembla SVN/TraceData/JPacMan/GUITestAll (1) 20111019-172600.xml", 
					unitTestTrace, "M:/Implementation/Assembla SVN/TraceData/JPacMan/JUnitTestAll 20111019-172650.xml", 0.9);
		} catch (IOException e) {
			System.out.println("Could not instantiate GUnitConnector. ");
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as initTracesJPacman, differing only in the two CSV trace files; the XML suites
	 * and 0.9 are unchanged.
	 */
	public static void initTracesJPacmanWithRuntimeType() {
		forAllJPacmanMethod();
		TraceGUnitConnector acceptanceTestTrace = new TraceGUnitConnector("M:/Implementation/Assembla SVN/TraceData/JPacMan/GUITraceTestTrace1326983691163_WithRuntimeType.csv", false, true);
		TraceGUnitConnector unitTestTrace = new TraceGUnitConnector("M:/Implementation/Assembla SVN/TraceData/JPacMan/UnitTraceTestTrace1326983792948_WithRuntimeType.csv", true, true);
		try {
			testConnector = new GunitConnectorPrinter(acceptanceTestTrace, "M:/Implementation/Assembla SVN/TraceData/JPacMan/GUITestAll (1) 20111019-172600.xml", 
					unitTestTrace, "M:/Implementation/Assembla SVN/TraceData/JPacMan/JUnitTestAll 20111019-172650.xml", 0.9);
		} catch (IOException e) {
			System.out.println("Could not instantiate GUnitConnector. ");
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the list with sixteen JPacman test names, kept in insertion order.
	 */
	public static void forAllJPacmanMethod() {
		allTestMethodsToLookFor = new ArrayList<String>();
		allTestMethodsToLookFor.add("smokeTest");
		allTestMethodsToLookFor.add("testCase1Start");
		allTestMethodsToLookFor.add("testCase2aMoveToEmptyCell10aUndo");
		allTestMethodsToLookFor.add("testCase2bMoveBeyondBorder");
		allTestMethodsToLookFor.add("testCase2cMoveWall");
		allTestMethodsToLookFor.add("testCase3aMoveFoodTC10bUndoFood");
		allTestMethodsToLookFor.add("testCase3bWinGameAndTestCase9bRestart");
		allTestMethodsToLookFor.add("testCase4MoveToMonsterTestCase9aRestart");
		allTestMethodsToLookFor.add("testCase5aMoveMonsterToEmptyCell");
		allTestMethodsToLookFor.add("testCase5bMoveMonsterBeyondBorder");
		allTestMethodsToLookFor.add("testCase5cMoveMonsterToWall");
		allTestMethodsToLookFor.add("testCase5dMoveMonsterToFood");
		allTestMethodsToLookFor.add("testCase6MoveMonsterToPlayer");
		allTestMethodsToLookFor.add("testCase7Suspend");
		allTestMethodsToLookFor.add("testCase8Exit");
		allTestMethodsToLookFor.add("testCase10cDiedUndo");
	}
	
	public static void forAllGoosMethod() {
		allTestMethodsToLookFor = new ArrayList<String>();
		allTestMethodsToLookFor.add("sniperJoinsAuctionUntilAuctionCloses");
		allTestMethodsToLookFor.add("sniperMakesAHigherBidButLoses");
		allTestMethodsToLookFor.add("sniperWinsAnAuctionByBiddingHigher");
		allTestMethodsToLookFor.add("sniperBidsForMultipleItems");
		allTestMethodsToLookFor.add("sniperLosesAnAuctionWhenThePriceIsTooHigh");
		allTestMethodsToLookFor.add("sniperReportsInvalidAuctionMessageAndStopsRespondingToEvents");
	}
	
	/**
	 * The same six names as forAllGoosMethod plus two appended at the end, eight in all.
	 */
	public static void forAllGoosMethodWithIntegration() {
		allTestMethodsToLookFor = new ArrayList<String>();
		allTestMethodsToLookFor.add("sniperJoinsAuctionUntilAuctionCloses");
		allTestMethodsToLookFor.add("sniperMakesAHigherBidButLoses");
		allTestMethodsToLookFor.add("sniperWinsAnAuctionByBiddingHigher");
		allTestMethodsToLookFor.add("sniperBidsForMultipleItems");
		allTestMethodsToLookFor.add("sniperLosesAnAuctionWhenThePriceIsTooHigh");
		allTestMethodsToLookFor.add("sniperReportsInvalidAuctionMessageAndStopsRespondingToEvents");
		allTestMethodsToLookFor.add("receivesEventsFromAuctionServerAfterJoining");
		allTestMethodsToLookFor.add("makesUserRequestWhenJoinButtonClicked");
	}

	/**
	 * Acceptance trace as look-for and unit trace as look-in; built through initGConnector, so the
	 * final value is 1.0 rather than 0.9.
	 */
	public static void initTracesGoos() {
		forAllGoosMethod();
		TraceGUnitConnector acceptanceTestTrace = new TraceGUnitConnector("M:/Implementation/Assembla SVN/TraceData/Goos/AcceptanceTestGoosTestTrace1319714174127.csv", false, true);
		TraceGUnitConnector unitTestTrace = new TraceGUnitConnector("M:/Implementation/Assembla SVN/TraceData/Goos/UnitTestGoosTestTrace1319712733945.csv", true, true);
		String xmlLookForTests = "M:/Implementation/Assembla SVN/TraceData/Goos/GoosEndToEndTestSuite 20111027-132109.xml";
		String xmlLookinTests = "M:/Implementation/Assembla SVN/TraceData/Goos/GoosUniTestSuite 20111027-132040.xml";
		initGConnector(acceptanceTestTrace, xmlLookForTests, unitTestTrace, xmlLookinTests);
	}
	
	/**
	 * Reverses the roles used by initTracesGoos, uses the two-argument TraceGUnitConnector
	 * constructor and leaves allTestMethodsToLookFor as it was.
	 */
	public static void initTracesGoosUnitTest() {
		testMethodToLookFor = "notifiesAuctionFailedWhenBadMessageReceived";
		System.out.println("Test Case: " + testMethodToLookFor);
		TraceGUnitConnector acceptanceTestTrace = new TraceGUnitConnector("M:/Implementation/Assembla SVN/TraceData/Goos/AcceptanceTestGoosTestTrace1319714174127.csv", false);
		TraceGUnitConnector unitTestTrace = new TraceGUnitConnector("M:/Implementation/Assembla SVN/TraceData/Goos/UnitTestGoosTestTrace1319712733945.csv", true);
		String xmlLookinTests = "M:/Implementation/Assembla SVN/TraceData/Goos/GoosEndToEndTestSuite 20111027-132109.xml";
		String xmlLookForTests = "M:/Implementation/Assembla SVN/TraceData/Goos/GoosUniTestSuite 20111027-132040.xml";
		initGConnector(unitTestTrace, xmlLookForTests, acceptanceTestTrace, xmlLookinTests);
	}
	
	/**
	 * Fixes the final argument at 1.0 and reports IOException on standard output instead of
	 * throwing it.
	 */
	private static void initGConnector(TraceGUnitConnector traceLookFor, String xmlLookForTests, 
			TraceGUnitConnector traceLookIn, String xmlLookinTests) {
		try {
			testConnector = new GunitConnectorPrinter(traceLookFor, xmlLookForTests, traceLookIn, xmlLookinTests, 1.0);
		} catch (IOException e) {
			System.out.println("Could not instantiate GUnitConnector. ");
			e.printStackTrace();
		}
	}
}
