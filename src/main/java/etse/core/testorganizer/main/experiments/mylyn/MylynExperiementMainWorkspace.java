/*
 * Runs the fixture analysis on a compiled source tree, with the tests taken from a saved XML run
 * and the classpath built from a plugins folder. main combines folderOfClasses and the jars
 * getAllJarsInDir gathers from libFolder into one ClazzLoader, and uses it to build a
 * FixtureAnalyser with a JUnit framework object. One report section is opened before
 * analyseTestSuite reads xmlTestFile. The paper report is written from the result, then the HTML
 * summary.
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

public class MylynExperiementMainWorkspace extends ExperiementMain {
	private static String folderOfClasses = "M:/Implementation/Foreign Codebases/Mylyn-2012-08-28";
	private static String folderReport = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/Mylyn/";
	private static String templateLocation = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/template";
	private static String xmlTestFile = "M:/Implementation/Foreign Codebases/Mylyn-2012-08-28/Mylyn AllTests 20120829-105701.xml";
	private static boolean generateJava = false;
	/**
	 * The jars in this plugins folder make up the whole library part of the classpath.
	 */
	private static String libFolder = "M:/EclipseS/API Baseline/eclipse-SDK-3.7 Mylyn-2012-08-28 no doubles/plugins/x.plugins/";

	public static void main(String[] args) {
		ClazzLoader classLoader = new ClazzLoader(new File(folderOfClasses), getAllJarsInDir(libFolder));

		FixtureAnalyser analyser = new FixtureAnalyser(classLoader, new JUnitTestFramework());

		AllReportGenerator allrepots = new AllReportGenerator(folderReport,templateLocation);
		PaperReporter paperReporter=new PaperReporter();
		// When true, generateJava2Html gets the class folder before the suite section is opened.
		if(generateJava){
			allrepots.generateJava2Html(folderOfClasses);
		}
		allrepots.newTestSuiteSection("All-Tests--- Mylyn " );
		TestSuiteResult suiteResult = analyseTestSuite(xmlTestFile, analyser, allrepots);
		paperReporter.writeReport(suiteResult);
		allrepots.writeTotalSummaryReport();

	}
	/**
	 * Turns the list of "jar" files from FileHandler.allXFiles into an array the same length as
	 * the list, empty when the folder has none.
	 */
	private static File[] getAllJarsInDir(String folder) {
		ArrayList<File>allJars=FileHandler.allXFiles(folder, "jar");
		return allJars.toArray(new File[0]);
	}

}
