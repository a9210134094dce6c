/*
 * Runs the connector, experiment and view entry points against the small traces in the gunit
 * resource folder and checks the text reports they write under ./results. The @Before method
 * snapshots the files already in the two result folders and creates any folder that is missing.
 * The @After method deletes only files absent from that snapshot, then the folders it created,
 * then ./temp, so reports that existed before a test survive it. Reports are read back whole and
 * split or compared with CRLF as the line separator they are expected to use.
 */
package etse.core.gunitconnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import etse.core.gunitconnector.example.JPacManGuniConnectorView;
import etse.core.gunitconnector.main.experiments.GUintExperiment;
import etse.core.gunitconnector.main.experiments.GUintExperimentReporter;
import etse.core.gunitconnector.tracereducer.ComplementReducer;
import etse.core.similarityresults.OverallSimilarityResults;
import etse.core.tracesplitter.TraceSplitter;
import etse.core.utils.FilePrinter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Reports go to ./results and ./results/reducedTraces, which the user creates. Both are made here
 * if missing; every file a test adds is removed afterwards, as is ./temp.
 */
public class ReportFilesTest {

	/**
	 * Relative to the working directory, so reports land below the folder the tests are started
	 * from.
	 */
	private static final File RESULTS = new File("results");
	/**
	 * Files listed in either result folder before the test; anything listed afterwards but not
	 * here counts as test output and is deleted.
	 */
	private final List<File> before = new ArrayList<File>();
	/**
	 * Folders this test created, nested one first, so deleting in list order removes reducedTraces
	 * before results; File.delete returns false and leaves a folder that still holds other files.
	 */
	private final List<File> made = new ArrayList<File>();

	@Before
	public void makeResultFolders() {
		for (File dir : new File[] { RESULTS, new File(RESULTS, "reducedTraces") }) {
			// mkdir is true only when the folder did not exist, and add(0, ...) puts reducedTraces
			// ahead of results in the list.
			if (dir.mkdir()) {
				made.add(0, dir);
			}
			// Listing after mkdir means a freshly made folder adds nothing to the snapshot.
			before.addAll(Arrays.asList(dir.listFiles()));
		}
	}

	@After
	public void removeAddedFiles() {
		for (File dir : new File[] { RESULTS, new File(RESULTS, "reducedTraces") }) {
			for (File f : dir.listFiles()) {
				// isFile skips subfolders, so reducedTraces inside results is never removed by
				// this loop, only through the made list.
				if (f.isFile() && !before.contains(f)) {
					f.delete();
				}
			}
		}
		for (File dir : made) {
			dir.delete();
		}
		// ./temp holds the split trace files the connector and the experiment write.
		TraceSplitter.deleteDir(new File("temp"));
	}

	private static String read(String name) throws Exception {
		// Paths are relative to ./results, for example read("reducedTraces/sharedCalls.txt").
		return new String(Files.readAllBytes(new File(RESULTS, name).toPath()));
	}

	/** The files below ./results this process still holds open (Linux lists them in /proc/self/fd). */
	private static List<String> openReports() throws Exception {
		List<String> open = new ArrayList<String>();
		// listFiles gives null where /proc/self/fd does not exist; the loop then walks an empty
		// array and the check reports nothing open.
		File[] fds = new File("/proc/self/fd").listFiles();
		for (File fd : fds == null ? new File[0] : fds) {
			try {
				// Each descriptor entry is a symbolic link whose target is the opened file.
				Path target = Files.readSymbolicLink(fd.toPath());
				// Compared with the canonical results path because the link targets are absolute,
				// resolved paths.
				if (target.startsWith(RESULTS.getCanonicalFile().toPath())) {
					open.add(target.toString());
				}
			} catch (IOException e) {
				// closed while listed
			}
		}
		return open;
	}

	/** With threshold 1.0 only tick, run by every test of both suites, is a shared call. */
	@Test
	public void reductionDiagnosticsListSharedCallsReducedTracesAndSizes() throws Exception {
		// Call-execution traces (methodExecution false), the same connector TraceMeasuresTest
		// builds.
		GunitConnectorPrinter connector = TraceMeasuresTest.connector(false);
		connector.writeDownSharedCalls(new ComplementReducer());
		connector.writeDownReducedTestTraces(true, new ComplementReducer());
		connector.writeDownReducedTestTraceSizes(new ComplementReducer());
		connector.shutdown();
		assertEquals("TraceEntry [sCaller=void p.Clock.now(), sCallee=void p.Game.tick()]\r\n",
				read("reducedTraces/sharedCalls.txt"));
		// The reduced testWall trace: its five calls less tick leave four, with the cellAt-to-move
		// entry twice.
		assertEquals("TraceEntry [sCaller=void p.Game.move(), sCallee=void testMethodCall()]\r\n"
				+ "TraceEntry [sCaller=void p.Board.cellAt(), sCallee=void p.Game.move()]\r\n"
				+ "TraceEntry [sCaller=boolean p.Cell.isWall(), sCallee=void p.Board.cellAt()]\r\n"
				+ "TraceEntry [sCaller=void p.Board.cellAt(), sCallee=void p.Game.move()]\r\n",
				read("reducedTraces/PartTraceForTestMethod2u.GameTest.testWall.csv.txt"));
		String test = "Test: PartTraceForTestMethod";
		// Unreduced minus reduced is the number of entries removed as shared: one for each unit
		// test and for testCase1Start, two for testCase2cMoveWall and
		// testCase3aMoveFoodTC10bUndoFood.
		assertEquals("Unit: \r\n" + test + "1u.GameTest.testStart.csv; unreduced: 3; reduced: 2; \r\n"
				+ test + "2u.GameTest.testWall.csv; unreduced: 5; reduced: 4; \r\n"
				+ test + "3u.GameTest.testFood.csv; unreduced: 4; reduced: 3; \r\n\r\nAcceptance: \r\n"
				+ test + "1g.GuiTest.testCase1Start.csv; unreduced: 3; reduced: 2; \r\n"
				+ test + "2g.GuiTest.testCase2cMoveWall.csv; unreduced: 5; reduced: 3; \r\n"
				+ test + "3g.GuiTest.testCase3aMoveFoodTC10bUndoFood.csv; unreduced: 5; reduced: 3; \r\n",
				read("reducedTraceSizes.txt"));
	}

	/**
	 * Method-execution traces, so test-method lines stay apart. Each acceptance test ranks its own
	 * unit test first; support divides each ratio by the share of acceptance tests it is above 0
	 * for (1/3 for testStart, 2/3 for the others).
	 */
	@Test
	public void experimentRanksAndGraphsEveryAcceptanceTest() throws Exception {
		String dir = TraceMeasuresTest.DIR;
		// Stale splits are removed so the experiment's lookups by name under ./temp find only this
		// run's files.
		TraceSplitter.deleteDir(new File("temp"));
		GUintExperiment experiment = new GUintExperiment(dir + "acc.csv", dir + "unit.csv", dir + "acc.xml",
				dir + "unit.xml", 1.0);
		// One run gives the ratio, distance and pattern result lists that every report call below
		// takes.
		OverallSimilarityResults results = experiment.runExperiementForThreeMeasurements();
		GUintExperimentReporter reporter = new GUintExperimentReporter();
		reporter.generateSeparatedReports(results.getListRatioResults(), results.getListDistanceResults(),
				results.getListPatternResults());
		reporter.generateCombinedReport(results.getListRatioResults(), results.getListDistanceResults(),
				results.getListPatternResults());
		reporter.generateDotGraph4ForRatioSimilarity(results.getListRatioResults());
		// Every report writer must have closed its file by now; a handle still open would appear
		// here as a path below ./results.
		assertEquals(new ArrayList<String>(), openReports());

		String start = "1u.GameTest.testStart;", wall = "2u.GameTest.testWall;", food = "3u.GameTest.testFood;";
		String[] combined = read("_combined-results_ranked.txt").split("\r\n");
		// Row 1 holds, for each of the three acceptance tests in order, its top unit test three
		// times, one per result list, ending in a single space.
		assertEquals(start + start + start + wall + wall + wall + food + food + food + " ", combined[1]);
		String[] ratio = read("_ratio-results_ranked.txt").split("\r\n");
		assertEquals("1 g.GuiTest.testCase1Start; ; ;2 g.GuiTest.testCase2cMoveWall; ; ;"
				+ "3 g.GuiTest.testCase3aMoveFoodTC10bUndoFood; ; ; ", ratio[0]);
		// sim is the ratio divided by the support share: 1.0 / (1/3) = 3.0 for testStart, 1.0 /
		// (2/3) = 1.5 for testWall and for testFood.
		assertEquals(start + "sim: 3.0;avg:1.0;" + wall + "sim: 1.5;avg:0.75;" + food + "sim: 1.5;avg:0.75; ", ratio[1]);
		assertTrue(read("_distance-results_ranked.txt").split("\r\n")[1].startsWith(start + "sim: 1.5;"));
		assertTrue(read("_pattern-results_ranked.txt").split("\r\n")[1].startsWith(start + "sim: 3.0;"));
		// Edge weights are the ratio sim values; testCase1Start has one edge, each of the other
		// two has its own unit test at 1.5 and the other one's at 0.75.
		assertEquals("digraph similarityGraph {\r\n"
				+ "\"g.GuiTest.testCase1Start\"->\"1u.GameTest.testStart\"[len=\"3.0\", weight=\"3.0\", label=\"3.0\"];\r\n"
				+ "\"g.GuiTest.testCase2cMoveWall\"->\"2u.GameTest.testWall\"[len=\"1.5\", weight=\"1.5\", label=\"1.5\"];\r\n"
				+ "\"g.GuiTest.testCase2cMoveWall\"->\"3u.GameTest.testFood\"[len=\"0.75\", weight=\"0.75\", label=\"0.75\"];\r\n"
				+ "\"g.GuiTest.testCase3aMoveFoodTC10bUndoFood\"->\"3u.GameTest.testFood\"[len=\"1.5\", weight=\"1.5\", label=\"1.5\"];\r\n"
				+ "\"g.GuiTest.testCase3aMoveFoodTC10bUndoFood\"->\"2u.GameTest.testWall\"[len=\"0.75\", weight=\"0.75\", label=\"0.75\"];\r\n"
				+ "}", read("_ratio-results-graph.dot"));
	}

	/** A report printer handed to the connector and closed before any query wrote to it. */
	@Test
	public void unusedReportPrinterCloses() throws Exception {
		// Passes as long as setPrinter, closePrinter and shutdown throw nothing; any file the
		// printer made is removed by the @After method.
		GunitConnectorPrinter connector = TraceMeasuresTest.connector(false);
		connector.setPrinter(new FilePrinter("connector", "./results/"));
		connector.closePrinter();
		connector.shutdown();
	}

	/**
	 * JPacManGuniConnectorView reads its traces from ./testdata; it is skipped where that folder
	 * already exists, so no data set of the user's is touched. The file for testCase2cMoveWall must
	 * hold the pattern that starts at the neutralised test-method call.
	 */
	@Test
	public void viewWritesThePatternsOfTheNeutralisedAcceptanceSplits() throws Exception {
		File testdata = new File("testdata");
		Assume.assumeFalse(testdata.exists());
		// Each resource file is copied to the path below ./testdata that the view expects.
		String[][] copies = { { "acc.csv", "GUITestAll/TestTrace1311189920012.csv" },
				{ "acc.xml", "GUITestAll/GUITestAll (1) 20110720-204525.xml" },
				{ "unit.csv", "junitTestAll/TestTrace1311190107231.csv" },
				{ "unit.xml", "junitTestAll/JUnitTestAll 20110720-203844.xml" } };
		try {
			for (String[] copy : copies) {
				Path target = new File(testdata, copy[1]).toPath();
				Files.createDirectories(target.getParent());
				// REPLACE_EXISTING lets the copy run even if an earlier file of the same name is
				// there.
				Files.copy(new File(TraceMeasuresTest.DIR + copy[0]).toPath(), target, StandardCopyOption.REPLACE_EXISTING);
			}
			TraceSplitter.deleteDir(new File("temp"));
			// main runs the whole view against ./testdata and writes its pattern reports into
			// ./results.
			JPacManGuniConnectorView.main(new String[0]);
			String report = read("PatternsAndUnitTests_PartTraceForTestMethod2g.GuiTest.testCase2cMoveWall.csv.txt");
			// The report ends its own lines with CRLF, while the pattern's print string ends each
			// call with a bare newline, so both separators appear.
			assertTrue(report, report.contains("Pattern with 3 calls found in 1 tests:\r\n"
					+ "void testMethodCall() -> void p.Game.move()\n"));
		} finally {
			// Removes the whole copied tree, which this test made itself since the assumption
			// held.
			TraceSplitter.deleteDir(testdata);
		}
	}
}
