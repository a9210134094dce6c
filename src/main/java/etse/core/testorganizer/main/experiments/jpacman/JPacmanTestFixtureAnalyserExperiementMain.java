/*
 * Analyses the fixtures of two JUnit test suites against one class folder and merges their results
 * for the paper report. The current suite comes from a TestFinder that scans the class folder, and
 * the older suite comes from a saved XML run. Each suite is analysed into its own section of the
 * same AllReportGenerator. The class setup usages from both results are copied into allResults,
 * which feeds only PaperReporter; the HTML summary is written once, after both sections.
 */
package etse.core.testorganizer.main.experiments.jpacman;

import etse.core.classloader.ClazzLoader;
import etse.core.testfinder.TestFinder;
import etse.core.testorganizer.fixture.ClassSetupUsage;
import etse.core.testorganizer.fixture.FixtureAnalyser;
import etse.core.testorganizer.fixture.TestSuiteResult;
import etse.core.testorganizer.fixture.htmlreport.AllReportGenerator;
import etse.core.testorganizer.fixture.testframework.JUnitTestFramework4;
import etse.core.testorganizer.main.experiments.ExperiementMain;
import etse.core.testorganizer.main.experiments.PaperReporter;

import java.io.File;
import java.util.ArrayList;

public class JPacmanTestFixtureAnalyserExperiementMain extends
		ExperiementMain {
	private static String folderOfClasses = "M:/EclipseS/workspaces/jpacmanSource/";
	private static String folderReport = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/TestHoundExperiments/results/jpacman/";
	private static String templateLocation = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/template";
	public static void main(String[] args) {
		// The second argument is a string path to an XML file, not a folder or array of jar files.
		ClazzLoader classLoader = new ClazzLoader(new File(folderOfClasses),
				"M:/EclipseS/workspaces/sampleuser-jpacman-solution-v5.3.0/JPacmanadditionalJarsForClasspath.xml");

		// Only the class loader is passed here; the JUnit 4 framework object goes to testFinder on
		// the next line.
		FixtureAnalyser analyser = new FixtureAnalyser(classLoader);
	TestFinder testFinder=new TestFinder(new File(folderOfClasses), classLoader, new JUnitTestFramework4());
		// While this flag stays false, the class folder is not passed to generateJava2Html.
		boolean generateJava = false;
		AllReportGenerator allreports = new AllReportGenerator(folderReport,templateLocation);
		if(generateJava){
			allreports.generateJava2Html(folderOfClasses);
		}
		PaperReporter paperReporter=new PaperReporter();
		allreports.newTestSuiteSection("All-Tests JPacman Tests");
		TestSuiteResult suiteResult=analyseTestSuite(testFinder.getAllTestClasses(), analyser, allreports);
		// allResults starts from an empty list and receives each suite's usages right after that
		// suite is analysed.
		TestSuiteResult allResults=new TestSuiteResult(new ArrayList<ClassSetupUsage>());
		allResults.addClassSetupUsages(suiteResult.getClassSetupUsages());
		
		allreports.newTestSuiteSection("Old JPacman version -- All-Tests JPacman Tests");
		// suiteResult is reassigned here; allResults gathers both suites for the paper report below.
		suiteResult=analyseTestSuite("M:/EclipseS/workspaces/jpacman-4.4.5-src/jpacman-4.4.5/TestAll Jpacman 20120714-234227.xml", analyser, allreports);
		allResults.addClassSetupUsages(suiteResult.getClassSetupUsages());
	// Written only after both sections have been filled.
	allreports.writeTotalSummaryReport();
		paperReporter.writeReport(allResults);

	}

	
}
