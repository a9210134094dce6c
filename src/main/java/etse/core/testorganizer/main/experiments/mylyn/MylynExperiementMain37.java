/*
 * Runs the fixture analysis on a folder of compiled classes, with the tests to analyse listed in a
 * saved XML run. main places folderOfClasses and each jar from libFolder on one ClazzLoader, which
 * a FixtureAnalyser uses with a JUnit framework object. After one report section is opened,
 * analyseTestSuite reads xmlTestFile and returns a TestSuiteResult. PaperReporter then writes that
 * result, followed by the HTML summary.
 */
package etse.core.testorganizer.main.experiments.mylyn;

import etse.core.classloader.ClazzLoader;
import etse.core.testorganizer.fixture.FixtureAnalyser;
import etse.core.testorganizer.fixture.TestSuiteResult;
import etse.core.testorganizer.fixture.htmlreport.AllReportGenerator;
import etse.core.testorganizer.fixture.testframework.JUnitTestFramework;
import etse.core.testorganizer.main.experiments.ExperiementMain;
import etse.core.testorganizer.main.experiments.PaperReporter;
import etse.core.utils.FileHandler;

import java.io.File;
import java.util.ArrayList;

public class MylynExperiementMain37 extends ExperiementMain {
	/**
	 * The class folder is on a different drive from the report and template folders.
	 */
	private static String folderOfClasses = "F:/Data/Testorganizer/mylyn 3.7.0 release/all/";
	private static String folderReport = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/Mylyn/";
	private static String templateLocation = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/template";
	private static String xmlTestFile = "M:/Implementation/Foreign Codebases/Mylyn-2012-08-28/Mylyn AllTests 20120829-105701.xml";
	private static boolean generateJava = false;
	private static String libFolder = "M:/EclipseS/API Baseline/eclipse-SDK-3.7 Mylyn-2012-08-28 no doubles/mylyn for analysis/";

	public static void main(String[] args) {
		ClazzLoader classLoader = new ClazzLoader(new File(folderOfClasses), getAllJarsInDir(libFolder));

		FixtureAnalyser analyser = new FixtureAnalyser(classLoader, new JUnitTestFramework());

		AllReportGenerator allrepots = new AllReportGenerator(folderReport,templateLocation);
		PaperReporter paperReporter=new PaperReporter();
		// When the flag is true, generateJava2Html receives the class folder ahead of the suite
		// section.
		if(generateJava){
			allrepots.generateJava2Html(folderOfClasses);
		}
		allrepots.newTestSuiteSection("All-Tests--- Mylyn " );
		TestSuiteResult suiteResult = analyseTestSuite(xmlTestFile, analyser, allrepots);
		paperReporter.writeReport(suiteResult);
		allrepots.writeTotalSummaryReport();

	}
	/**
	 * Gathers the files that FileHandler.allXFiles returns for the "jar" extension into an array
	 * whose length matches the list, zero when no jar is found.
	 */
	private static File[] getAllJarsInDir(String folder) {
		ArrayList<File>allJars=FileHandler.allXFiles(folder, "jar");
		return allJars.toArray(new File[0]);
	}
}
