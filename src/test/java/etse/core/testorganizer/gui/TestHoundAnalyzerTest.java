package etse.core.testorganizer.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Drives TestHoundAnalyzer as the window does, from the repository root (Maven's working
 * directory), on the first commit's test-input classes named in a small JUnit XML report.
 */
public class TestHoundAnalyzerTest {

	private static final String INPUT = "etse.core.test.testorganizer.fixture.testinput.";

	@Test
	public void analysisWritesReportsNamingTheClassesAndMethods() throws Exception {
		String reportFolder = Startup.createTestHoundDirectory();
		Path report = new File(reportFolder + "junit-test/").toPath();
		Path rerun = new File(reportFolder + "junit-test-rerun/").toPath();
		for (Path folder : new Path[] { report, rerun }) {
			if (Files.exists(folder)) {
				try (Stream<Path> old = Files.walk(folder)) {
					old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			}
		}
		TestHoundAnalyzer analyzer = new TestHoundAnalyzer();
		analyzer.setFolderReport(reportFolder);
		analyzer.validateAndSetInput("target/classes", "src/test/resources/testhound/junit-report.xml",
				"src/test/resources/testhound", false, "junit-test", "JUnit4");
		analyzer.run();

		String problems = read(report.resolve("ProblemSummaryReport.html"));
		String classification = read(report.resolve("ClassificationSummaryReport.html"));
		String summary = read(report.resolve("GeneratedSummaryReport.html"));
		for (String testClass : new String[] { "TestInputForFixture", "TransivitiveFieldTestClass",
				"TransivitiveFieldDoubleTestClass" }) {
			String link = "detail/" + INPUT + testClass + ".html";
			assertTrue(problems.contains("<a href=\"" + link + "\">" + INPUT + testClass + "</a>"));
			assertTrue(classification.contains(link));
			assertTrue(summary.contains(INPUT + testClass));
			assertTrue(Files.exists(report.resolve(link)));
		}
		assertTrue(summary.contains("<a href=\"detail/" + INPUT + "TestInputForFixture.html#testMethodA\">testMethodA</a>"));
		String detail = read(report.resolve("detail/" + INPUT + "TestInputForFixture.html"));
		assertTrue(detail.contains("<h3 id=\"testMethodB\"><a name=\"testMethodBlink\"></a>testMethodB</h3>"));

		// The summary page sits one folder below the resources.
		assertTrue(summary.contains("<img src=\"../resources/toolx20.png\"/>"));
		// A later method still sees inputclass reach traceName, which earlier methods use.
		String lastMethod = detail.substring(detail.indexOf("<h3 id=\"testRecusive\""));
		assertTrue(lastMethod.contains("inputclass (traceName)"));
		// The extract-class suggestion splits the methods along the minimum cut of their network.
		assertTrue(detail.contains("Extract Class 1: <br/>testMethodB&nbsp; <br/>Extract Class 2: </br>testMethodA&nbsp; "));

		// A second analysis in the same window writes beside the first report, not inside it.
		analyzer.validateAndSetInput("target/classes", "src/test/resources/testhound/junit-report.xml",
				"src/test/resources/testhound", false, "junit-test-rerun", "JUnit4");
		analyzer.run();
		assertTrue(Files.exists(rerun.resolve("ProblemSummaryReport.html")));
	}

	@Test
	public void inputCheckerRefusesAnEmptyField() {
		InputChecker checker = new InputChecker();
		assertTrue(checker.allFieldsEnteredCorrectly("classes", "lib", "tests.xml", "code"));
		assertFalse(checker.allFieldsEnteredCorrectly("classes", "lib", "tests.xml", ""));
		assertFalse(checker.allFieldsEnteredCorrectly("", "lib", "tests.xml", "code"));
	}

	private static String read(Path path) throws Exception {
		return new String(Files.readAllBytes(path), "UTF-8");
	}
}
