/*
 * Runs the fixture analysis on a compiled TestNG codebase and writes HTML and paper reports from
 * it. main builds a ClazzLoader over the class folder and a library folder, and gives it to a
 * FixtureAnalyser with a TestNG framework object. It then opens one report section and analyses
 * the suite listed in xmlTestFile through the inherited analyseTestSuite. The returned result
 * feeds the paper report, after the summary report has been written.
 */
package etse.core.testorganizer.main.experiments.genologics;

import etse.core.classloader.ClazzLoader;
import etse.core.testorganizer.fixture.FixtureAnalyser;
import etse.core.testorganizer.fixture.TestSuiteResult;
import etse.core.testorganizer.fixture.htmlreport.AllReportGenerator;
import etse.core.testorganizer.fixture.testframework.TestNGTestFramework;
import etse.core.testorganizer.main.experiments.ExperiementMain;
import etse.core.testorganizer.main.experiments.PaperReporter;

import java.io.File;

public class GenologicExperiementMain extends ExperiementMain {
	/**
	 * Every location is a fixed absolute path; the suite XML read below sits in the same folder as
	 * the classes.
	 */
	private static String folderOfClasses = "M:/Implementation/Foreign Codebases/Genologics/devCombination/";
	private static String folderReport = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/TestHoundExperiments/results//Genologics/";
	private static String templateLocation = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/template";
	private static String xmlTestFile = "M:/Implementation/Foreign Codebases/Genologics/devCombination/TestSuite.xml";
	private static boolean generateJava = false;
	private static String libFolder = "M:/Implementation/Foreign Codebases/Genologics/dot_m2/repository/";

	public static void main(String[] args) {
		ClazzLoader classLoader = new ClazzLoader(new File(folderOfClasses),
				new File(libFolder));

		FixtureAnalyser analyser = new FixtureAnalyser(classLoader, new TestNGTestFramework());

		AllReportGenerator allrepots = new AllReportGenerator(folderReport,templateLocation);
		PaperReporter paperReporter=new PaperReporter();
		// When generateJava is true, the class folder is passed to generateJava2Html before any
		// suite section is opened.
		if(generateJava){
			allrepots.generateJava2Html(folderOfClasses);
		}

		// The section is opened before analyseTestSuite writes into allrepots, and
		// writeTotalSummaryReport runs only once the suite has been analysed.
		allrepots.newTestSuiteSection("All-Tests--- API - Genologics");
		TestSuiteResult suiteResult=analyseTestSuite(xmlTestFile, analyser,allrepots);

		allrepots.writeTotalSummaryReport();	
		paperReporter.writeReport(suiteResult);

	}
}
