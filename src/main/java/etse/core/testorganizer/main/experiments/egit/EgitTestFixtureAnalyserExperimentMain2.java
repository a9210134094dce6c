/*
 * Sets up a class loader with an extra classpath list, runs the fixture analysis over four JUnit
 * XML results, each under its own report section, and writes the overall HTML summary. The
 * TestSuiteResult of each suite is discarded, so the output is only the HTML reports and console
 * progress. No paper report is produced.
 */
package etse.core.testorganizer.main.experiments.egit;

import etse.core.classloader.ClazzLoader;
import etse.core.testorganizer.fixture.FixtureAnalyser;
import etse.core.testorganizer.fixture.htmlreport.AllReportGenerator;
import etse.core.testorganizer.main.experiments.ExperiementMain;

import java.io.File;

public class EgitTestFixtureAnalyserExperimentMain2 extends ExperiementMain{

	private static String folderOfEGitClasses = "C:/Users/testuser/workspace-indigo-egit";
	private static String folderOfReport = "C:/ETSE/SVN/ETSE_TestOrganizer/report/HTML version/";
	private static String templateLocation = "C:/ETSE/SVN/ETSE_TestOrganizer/report/HTML version/template";


	public static void main(String[] args) {
		//set up class loader and class analysers
		ClazzLoader classLoader = new ClazzLoader(new File(folderOfEGitClasses), "C:/ETSE/SVN/ETSE_TestOrganizer/testdata/eGit/eGitadditionalJarsForClasspath2.xml");
		FixtureAnalyser analyser = new FixtureAnalyser(classLoader);

		// This is local and false, so the HTML rendering of sources below is skipped unless the
		// value is changed.
		boolean generateJava = false;
		AllReportGenerator allreports = new AllReportGenerator(folderOfReport, templateLocation);
		if(generateJava){
			allreports.generateJava2Html(folderOfEGitClasses);
		}
		
		allreports.newTestSuiteSection("org.eclipse.egit.core--All-Tests");
		// The return value is ignored, so per-class results reach output only through the report
		// generator and listeners.
		analyseTestSuite("C:/ETSE/SVN/ETSE_TestOrganizer/testdata/eGit/JunitXMLFiles/org.eclipse.egit.core--All-Tests 20120617-161855.xml", analyser, allreports);
		allreports.newTestSuiteSection("org.eclipse.egit.ui--All-JUnit-Tests");
		analyseTestSuite("C:/ETSE/SVN/ETSE_TestOrganizer/testdata/eGit/JunitXMLFiles/org.eclipse.egit.ui--All-JUnit-Tests 20120614-064805.xml", analyser, allreports);
		allreports.newTestSuiteSection("org.eclipse.egit.ui--All-Non-SWT-Tests");
		analyseTestSuite("C:/ETSE/SVN/ETSE_TestOrganizer/testdata/eGit/JunitXMLFiles/org.eclipse.egit.ui--All-Non-SWT-Tests 20120614-153932.xml", analyser, allreports);
		allreports.newTestSuiteSection("org.eclipse.egit.ui--All-SWT-Tests");
		analyseTestSuite("C:/ETSE/SVN/ETSE_TestOrganizer/testdata/eGit/JunitXMLFiles/org.eclipse.egit.ui--All-SWT-Tests 20120614-155454.xml", analyser, allreports);

		// Written once after all four suites, so it covers every section opened above.
		allreports.writeTotalSummaryReport();
	}



}
