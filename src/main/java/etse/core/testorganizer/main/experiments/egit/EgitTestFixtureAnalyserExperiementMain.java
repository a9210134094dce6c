/*
 * Runs the fixture analysis over four JUnit XML results from one workspace. It loads the classes
 * with ClazzLoader, optionally renders all sources to HTML, then analyses each suite under its own
 * report section. The first suite's result seeds a combined TestSuiteResult, and the other three
 * suites' class usages are appended to it. A paper report is written for the first suite alone and
 * again for the combined result, after the HTML summary.
 */
package etse.core.testorganizer.main.experiments.egit;

import etse.core.classloader.ClazzLoader;
import etse.core.testorganizer.fixture.FixtureAnalyser;
import etse.core.testorganizer.fixture.TestSuiteResult;
import etse.core.testorganizer.fixture.htmlreport.AllReportGenerator;
import etse.core.testorganizer.main.experiments.ExperiementMain;
import etse.core.testorganizer.main.experiments.PaperReporter;

import java.io.File;

public class EgitTestFixtureAnalyserExperiementMain extends ExperiementMain{


	private static String folderOfEGitClasses = "M:/EclipseS/workspaces/workspace-indigo-egit";
	private static String folderReport = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/TestHoundExperiments/results/eGit/";
	private static String templateLocation = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/template";

	/**
	 * When true, main renders every class in the workspace folder to HTML before any analysis.
	 */
	private static boolean generateJava = true;


	public static void main(String[] args) {
		
		//set up class loader and class analysers
		ClazzLoader classLoader = new ClazzLoader(new File(folderOfEGitClasses), folderOfEGitClasses +"/eGitadditionalJarsForClasspath.xml");
		FixtureAnalyser analyser = new FixtureAnalyser(classLoader);
		AllReportGenerator allReports = new AllReportGenerator(folderReport, templateLocation);
		PaperReporter paperReporter = new PaperReporter();

		//generate Java2HTML for all classes
		if(generateJava){
			allReports.generateJava2Html(folderOfEGitClasses);
		}
		
		//analyse unit test classes
		allReports.newTestSuiteSection("org.eclipse.egit.core--All-Tests");
		System.out.println("Core tests");
		TestSuiteResult suiteResult = analyseTestSuite(folderOfEGitClasses + "/egit/org.eclipse.egit.core.test/org.eclipse.egit.core--All-Tests 20120614-062030.xml",
				analyser, allReports);
		// Built from the first suite's usages before the later suites are added; suiteResult is
		// then reassigned for each following suite.
		TestSuiteResult allResults = new TestSuiteResult(suiteResult.getClassSetupUsages());
		paperReporter.writeReport(suiteResult);

		//analyse PDE test classes
		allReports.newTestSuiteSection("org.eclipse.egit.ui--All-JUnit-Tests");
		suiteResult = analyseTestSuite(folderOfEGitClasses + "/egit/org.eclipse.egit.ui.test/org.eclipse.egit.ui--All-JUnit-Tests 20120614-064805.xml",
				analyser, allReports);
		allResults.addClassSetupUsages(suiteResult.getClassSetupUsages());

		
		allReports.newTestSuiteSection("org.eclipse.egit.ui--All-Non-SWT-Tests");
		suiteResult = analyseTestSuite(folderOfEGitClasses + "/egit/org.eclipse.egit.ui.test/org.eclipse.egit.ui--All-Non-SWT-Tests 20120614-153932.xml",
				analyser, allReports);
		// Printed after the suite is analysed, so it appears below that suite's per-class console
		// lines.
		System.out.println("Integration tests - Non-SWT Bot++++++++++++++++");
		allResults.addClassSetupUsages(suiteResult.getClassSetupUsages());

		//analyse SWTBot test classes
		allReports.newTestSuiteSection("org.eclipse.egit.ui--All-SWT-Tests");
		suiteResult = analyseTestSuite(folderOfEGitClasses + "/egit/org.eclipse.egit.ui.test/org.eclipse.egit.ui--All-SWT-Tests 20120614-155454.xml",
				analyser, allReports);
		System.out.println("Integration tests - SWT Bot++++++++++++++++");
		allResults.addClassSetupUsages(suiteResult.getClassSetupUsages());

		// The three later suites get no paper report of their own and appear only in the combined
		// one.
		allReports.writeTotalSummaryReport();
		paperReporter.writeReport(allResults);
	}


}
