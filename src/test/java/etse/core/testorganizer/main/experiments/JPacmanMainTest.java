/*
 * Puts the inputs at the fixed paths below "M:" that the JPacman main reads, then captures what
 * the main prints to the console. A finally block restores System.out and deletes everything below
 * "M:" whether or not the main throws. Only then is the captured report checked.
 */
package etse.core.testorganizer.main.experiments;

import etse.core.testorganizer.main.experiments.jpacman.JPacmanTestFixtureAnalyserExperiementMain;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Assert;
import org.junit.Assume;
import org.junit.Test;

/**
 * Runs the JPacman main from the repository root (Maven's working directory) on inputs put at its
 * fixed paths below a folder "M:": a class folder holding the JUnit 4 SimpleTestClass, and a JUnit
 * XML suite naming three other test-input classes. The folder is removed afterwards.
 */
public class JPacmanMainTest {

	private static final String INPUT = "etse/core/test/testorganizer/fixture/testinput/";

	@Test
	public void paperReportCoversBothSuites() throws Exception {
		Path m = Paths.get("M:");
		// The test is skipped, not failed, when M: already exists, because the finally block
		// deletes everything below it.
		Assume.assumeFalse("M: already exists", Files.exists(m));
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		try {
			copy(Paths.get("target/classes/" + INPUT + "SimpleTestClass.class"),
					m.resolve("EclipseS/workspaces/jpacmanSource/" + INPUT + "SimpleTestClass.class"));
			copy(Paths.get("src/test/resources/testhound/junit-report.xml"),
					m.resolve("EclipseS/workspaces/jpacman-4.4.5-src/jpacman-4.4.5/TestAll Jpacman 20120714-234227.xml"));
			Path templates = Paths.get("report/HTML version/template");
			try (Stream<Path> files = Files.walk(templates)) {
				// The stream is cast to an Iterable so that the loop can pass on copy's checked
				// exception. Relativizing keeps each template's subfolders.
				for (Path template : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
					copy(template, m.resolve("Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/template")
							.resolve(templates.relativize(template).toString()));
				}
			}
			// Redirected only after the copies, so the buffer holds what the main prints. The
			// stream flushes automatically.
			System.setOut(new PrintStream(console, true));
			JPacmanTestFixtureAnalyserExperiementMain.main(new String[0]);
		} finally {
			// Restored before the deletion, so the console is back even if the main or the
			// deletion throws.
			System.setOut(out);
			try (Stream<Path> all = Files.walk(m)) {
				all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		String report = console.toString();
		// Four classes: SimpleTestClass from the class folder, plus the three that the XML suite
		// names.
		Assert.assertTrue(report.contains("Number Test Classes in Suite: 4"));
		// SimpleTestClass is listed with 3, the number of its test methods testMethod1 to
		// testMethod3.
		Assert.assertTrue(report.contains("etse.core.test.testorganizer.fixture.testinput.SimpleTestClass;3;"));
	}

	private static void copy(Path from, Path to) throws Exception {
		Files.createDirectories(to.getParent());
		// REPLACE_EXISTING keeps a leftover file from making the copy fail.
		Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
	}
}
