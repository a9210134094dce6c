/*
 * Runs the fixture analysis on a compiled source tree, taking the tests to analyse from a saved
 * XML run. main puts the class folder and every jar gathered from libFolder on a ClazzLoader, then
 * builds a FixtureAnalyser with a JUnit framework object. It opens one report section and hands
 * xmlTestFile to the inherited analyseTestSuite. The result is written to the paper report before
 * the HTML summary.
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

public class MylynExperiementMain extends ExperiementMain {
	private static String folderOfClasses = "M:/Implementation/Foreign Codebases/Mylyn-2012-08-28";
	private static String folderReport = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/Mylyn/";
	private static String templateLocation = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/template";
	/**
	 * The saved run read by analyseTestSuite; test classes come from this file rather than from
	 * scanning folderOfClasses.
	 */
	private static String xmlTestFile = "M:/Implementation/Foreign Codebases/Mylyn-2012-08-28/Mylyn AllTests 20120829-105701_without_failing_tests.xml";
	private static boolean generateJava = false;
	private static String libFolder = "M:/EclipseS/API Baseline/eclipse-SDK-3.7 Mylyn-2012-08-28 no doubles/mylyn for analysis/";

	public static void main(String[] args) {
		ClazzLoader classLoader = new ClazzLoader(new File(folderOfClasses), getAllJarsInDir(libFolder));

		FixtureAnalyser analyser = new FixtureAnalyser(classLoader, new JUnitTestFramework());

		AllReportGenerator allrepots = new AllReportGenerator(folderReport,templateLocation);
		PaperReporter paperReporter=new PaperReporter();
		// When generateJava is true, sources are rendered before the section is opened.
		if(generateJava){
			allrepots.generateJava2Html(folderOfClasses);
		}
		allrepots.newTestSuiteSection("All-Tests--- Mylyn " );
		TestSuiteResult suiteResult = analyseTestSuite(xmlTestFile, analyser, allrepots);
		paperReporter.writeReport(suiteResult);
		allrepots.writeTotalSummaryReport();

	}
	/**
	 * Turns the jar files that FileHandler.allXFiles finds in folder into an array sized to the
	 * list; an empty list yields an empty array.
	 */
	private static File[] getAllJarsInDir(String folder) {
		ArrayList<File>allJars=FileHandler.allXFiles(folder, "jar");
		return allJars.toArray(new File[0]);
	}
}
