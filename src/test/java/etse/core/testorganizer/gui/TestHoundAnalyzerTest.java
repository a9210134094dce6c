/*
 * Runs TestHoundAnalyzer end to end and checks strings in the HTML reports it writes. It also
 * checks the setup-field links FixtureAnalyser finds in SetupHelperCalls, and InputChecker's
 * handling of empty fields. The first test writes into the folder from
 * Startup.createTestHoundDirectory and clears its two output folders first, because that folder
 * outlives runs. The no-debug test compiles its input with the system Java compiler into a
 * temporary folder and writes its reports there too.
 */
package etse.core.testorganizer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import etse.core.classloader.ClazzLoader;
import etse.core.testorganizer.fixture.FieldIdentifier;
import etse.core.testorganizer.fixture.FixtureAnalyser;
import etse.core.testorganizer.fixture.testframework.JUnitTestFramework4;

/**
 * Drives TestHoundAnalyzer as the window does, from the repository root (Maven's working
 * directory), on the first commit's test-input classes named in a small JUnit XML report, and on
 * small input classes of its own.
 */
public class TestHoundAnalyzerTest {

	/**
	 * The package of the analysed classes, as it appears in report links and page names.
	 */
	private static final String INPUT = "etse.core.test.testorganizer.fixture.testinput.";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void analysisWritesReportsNamingTheClassesAndMethods() throws Exception {
		String reportFolder = Startup.createTestHoundDirectory();
		Path report = new File(reportFolder + "junit-test/").toPath();
		Path rerun = new File(reportFolder + "junit-test-rerun/").toPath();
		// Earlier runs' reports are deleted so the assertions see only this run's files. Reverse
		// order deletes each file before the folder that holds it.
		for (Path folder : new Path[] { report, rerun }) {
			if (Files.exists(folder)) {
				try (Stream<Path> old = Files.walk(folder)) {
					old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			}
		}
		TestHoundAnalyzer analyzer = new TestHoundAnalyzer();
		analyzer.setFolderReport(reportFolder);
		// Passes the class folder, the JUnit XML report, the source folder, a flag, the output
		// folder name and the framework name.
		analyzer.validateAndSetInput("target/classes", "src/test/resources/testhound/junit-report.xml",
				"src/test/resources/testhound", false, "junit-test", "JUnit4");
		analyzer.run();

		String problems = read(report.resolve("ProblemSummaryReport.html"));
		String classification = read(report.resolve("ClassificationSummaryReport.html"));
		String summary = read(report.resolve("GeneratedSummaryReport.html"));
		for (String testClass : new String[] { "TestInputForFixture", "TransivitiveFieldTestClass",
				"TransivitiveFieldDoubleTestClass" }) {
			// Each test class gets a detail page under detail/ named by its qualified name, and
			// the summary pages link to it.
			String link = "detail/" + INPUT + testClass + ".html";
			assertTrue(problems.contains("<a href=\"" + link + "\">" + INPUT + testClass + "</a>"));
			assertTrue(classification.contains(link));
			assertTrue(summary.contains(INPUT + testClass));
			assertTrue(Files.exists(report.resolve(link)));
		}
		// A method is linked by a fragment naming it on its class's detail page.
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
		// The rerun's reports appear in their own folder beside junit-test.
		assertTrue(Files.exists(rerun.resolve("ProblemSummaryReport.html")));
	}

	/**
	 * Each setup field is linked to the fields read by the helpers whose results reach it, and to
	 * no other helper's.
	 */
	@Test
	public void setUpFieldsAreLinkedToTheFieldsOfTheirOwnHelperCalls() {
		// Loads from target/test-classes, where SetupHelperCalls is compiled with the other test
		// sources.
		FixtureAnalyser analyser = new FixtureAnalyser(new ClazzLoader(new File("target/test-classes")), new JUnitTestFramework4());
		Map<FieldIdentifier, HashSet<FieldIdentifier>> links = analyser.analyseClassForSetupUsage(
				"etse.core.testorganizer.gui.testinput.SetupHelperCalls").getTransitivelyUsedFieldsInSetup();
		// Reduced to sorted field names, so the comparison depends only on names, not on
		// FieldIdentifier equality or order.
		TreeMap<String, TreeSet<String>> names = new TreeMap<String, TreeSet<String>>();
		for (Map.Entry<FieldIdentifier, HashSet<FieldIdentifier>> link : links.entrySet()) {
			TreeSet<String> used = new TreeSet<String>();
			for (FieldIdentifier field : link.getValue())
				used.add(field.getFieldName());
			names.put(link.getKey().getFieldName(), used);
		}
		TreeMap<String, TreeSet<String>> expected = new TreeMap<String, TreeSet<String>>();
		// head = makeHead() and makeHead reads prefix, so head links to prefix. names appends
		// makeFirst() and makeSecond(), so it links to name and kind. log appends count directly.
		expected.put("head", new TreeSet<String>(Arrays.asList("prefix")));
		expected.put("tail", new TreeSet<String>(Arrays.asList("suffix")));
		expected.put("first", new TreeSet<String>(Arrays.asList("name")));
		expected.put("second", new TreeSet<String>(Arrays.asList("kind")));
		expected.put("log", new TreeSet<String>(Arrays.asList("count")));
		expected.put("names", new TreeSet<String>(Arrays.asList("kind", "name")));
		assertEquals(expected, names);
	}

	/** Classes compiled without debug information are analysed; their tests count no local variables. */
	@Test
	public void analysisOfClassesWithoutDebugInformationWritesTheReports() throws Exception {
		File classes = temp.newFolder("classes");
		// The location of the jar or folder that holds JUnit, put on the compile classpath.
		String junit = new File(Test.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// -g:none leaves out all debug information, including local variable tables. The compiler
		// returns 0 on success.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g:none", "-cp", junit, "-d",
				classes.getPath(), "src/test/resources/testhound/nodebug/NoDebugInput.java"));
		TestHoundAnalyzer analyzer = new TestHoundAnalyzer();
		analyzer.setFolderReport(temp.getRoot().getPath() + "/");
		analyzer.validateAndSetInput(classes.getPath(), "src/test/resources/testhound/nodebug/junit-report.xml",
				"src/test/resources/testhound/nodebug", false, "nodebug", "JUnit4");
		analyzer.run();

		// The detail page is named by the qualified class name nodebug.NoDebugInput.
		String detail = read(temp.getRoot().toPath().resolve("nodebug/detail/nodebug.NoDebugInput.html"));
		// testAdd uses list but not start, which gives "1 out of 2 fields used".
		assertTrue(detail.contains("<a href=\"#testAdd\">testAdd</a></td><td>1 out of 2 fields used </td><td>1/ 2</td><td>0/ 0</td><td>0</td><td>0</td>"));
	}

	@Test
	public void inputCheckerRefusesAnEmptyField() {
		InputChecker checker = new InputChecker();
		// Four non-empty fields pass, and an empty first or last field makes the check fail.
		assertTrue(checker.allFieldsEnteredCorrectly("classes", "lib", "tests.xml", "code"));
		assertFalse(checker.allFieldsEnteredCorrectly("classes", "lib", "tests.xml", ""));
		assertFalse(checker.allFieldsEnteredCorrectly("", "lib", "tests.xml", "code"));
	}

	private static String read(Path path) throws Exception {
		// Reports are read as UTF-8.
		return new String(Files.readAllBytes(path), "UTF-8");
	}
}
