/*
 * Analyses the test fixtures of a compiled source tree against a set of library jars, using a
 * saved XML run as the list of tests. main loads folderOfClasses, plus each jar that
 * getAllJarsInDir gathers from libFolder, through one ClazzLoader. A FixtureAnalyser with a JUnit
 * framework object then analyses xmlTestFile inside a single report section. The returned result
 * goes to PaperReporter, and the HTML summary is written last.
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

public class MylynExperiementMain38 extends ExperiementMain {
	private static String folderOfClasses = "M:/Implementation/Foreign Codebases/Mylyn-2012-08-28";
	private static String folderReport = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/Mylyn/";
	private static String templateLocation = "M:/Implementation/Assembla SVN/ARTOSC_TESTING/ETSE_TestOrganizer/report/HTML version/template";
	private static String xmlTestFile = "M:/Implementation/Foreign Codebases/Mylyn-2012-08-28/Mylyn AllTests 20120829-105701.xml";
	private static boolean generateJava = false;
	/**
	 * Only the jars in this folder join the classpath; getAllJarsInDir turns them into the array
	 * the class loader takes.
	 */
	private static String libFolder = "M:/EclipseS/API Baseline/eclipse-SDK-3.7 Mylyn-2012-08-28 no doubles/mylyn for analysis 3.8/";

	public static void main(String[] args) {
		ClazzLoader classLoader = new ClazzLoader(new File(folderOfClasses), getAllJarsInDir(libFolder));

		FixtureAnalyser analyser = new FixtureAnalyser(classLoader, new JUnitTestFramework());

		AllReportGenerator allrepots = new AllReportGenerator(folderReport,templateLocation);
		PaperReporter paperReporter=new PaperReporter();
		// With the flag set, the class folder is rendered to HTML before the suite section begins.
		if(generateJava){
			allrepots.generateJava2Html(folderOfClasses);
		}
		allrepots.newTestSuiteSection("All-Tests--- Mylyn " );
		TestSuiteResult suiteResult = analyseTestSuite(xmlTestFile, analyser, allrepots);
		paperReporter.writeReport(suiteResult);
		allrepots.writeTotalSummaryReport();
	}
	/**
	 * Copies the "jar" files reported by FileHandler.allXFiles into an array of exactly that many
	 * entries, empty if there are none.
	 */
	private static File[] getAllJarsInDir(String folder) {
		ArrayList<File>allJars=FileHandler.allXFiles(folder, "jar");
		return allJars.toArray(new File[0]);
	}

}
