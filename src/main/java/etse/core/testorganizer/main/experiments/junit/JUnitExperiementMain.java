/*
 * Runs the fixture analysis on a compiled JUnit source tree whose test classes are found by
 * scanning the class folder. main loads classes from the bin folder, with every jar that
 * getAllJarsInDir collects from the lib folder on the classpath. It then builds a FixtureAnalyser
 * with a JUnit framework object. Inside one report section, the classes returned by a TestFinder
 * go to the inherited analyseTestSuite. The paper report is written from the result first, then
 * the HTML summary.
 */
package etse.core.testorganizer.main.experiments.junit;

import etse.core.classloader.ClazzLoader;
import etse.core.testfinder.TestFinder;
import etse.core.testorganizer.fixture.FixtureAnalyser;
import etse.core.testorganizer.fixture.TestSuiteResult;
import etse.core.testorganizer.fixture.htmlreport.AllReportGenerator;
import etse.core.testorganizer.fixture.testframework.JUnitTestFramework;
import etse.core.testorganizer.fixture.testframework.JUnitTestFramework4;
import etse.core.testorganizer.main.experiments.ExperiementMain;
import etse.core.testorganizer.main.experiments.PaperReporter;
import etse.core.utils.FileHandler;

import java.io.File;
import java.util.ArrayList;

public class JUnitExperiementMain extends ExperiementMain {
		private static String folderOfClasses = "M:/Implementation/Foreign Codebases/exampleuser-junit-r4.11-beta-1-8-g2f879b9/exampleuser-junit-2f879b9/bin";
	private static String libFolder = "M:/Implementation/Foreign Codebases/exampleuser-junit-r4.11-beta-1-8-g2f879b9/exampleuser-junit-2f879b9/lib/";
	private static String folderReport = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/TestHoundExperiments/results/JUnit/";
	private static String templateLocation = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/template";
	/**
	 * When true, the class folder is passed to generateJava2Html before the suite section is
	 * opened.
	 */
	private static boolean generateJava = false;


	public static void main(String[] args) {
		// The jar array replaces a single library folder, so each jar found under libFolder joins
		// the classpath individually.
		ClazzLoader classLoader = new ClazzLoader(new File(folderOfClasses), getAllJarsInDir(libFolder));

		FixtureAnalyser analyser = new FixtureAnalyser(classLoader, new JUnitTestFramework());

		AllReportGenerator allrepots = new AllReportGenerator(folderReport,templateLocation);
		PaperReporter paperReporter=new PaperReporter();
		if(generateJava){
			allrepots.generateJava2Html(folderOfClasses);
		}
		allrepots.newTestSuiteSection("All-Tests--- JUNIT " );
		
		// The finder scans folderOfClasses through the same class loader the analyser uses, with a
		// JUnit 4 framework object.
		TestFinder testF=new TestFinder(new File(folderOfClasses), classLoader,new JUnitTestFramework4());
		TestSuiteResult suiteResult = analyseTestSuite(testF.getAllTestClasses(), analyser, allrepots);
		paperReporter.writeReport(suiteResult);
		allrepots.writeTotalSummaryReport();

	}
	/**
	 * Copies the files FileHandler.allXFiles returns for the "jar" extension into an array;
	 * toArray with a zero-length array allocates one sized to the list, so three jars give three
	 * elements and none gives an empty array.
	 */
	private static File[] getAllJarsInDir(String folder) {
		ArrayList<File>allJars=FileHandler.allXFiles(folder, "jar");
		return allJars.toArray(new File[0]);
	}
}
