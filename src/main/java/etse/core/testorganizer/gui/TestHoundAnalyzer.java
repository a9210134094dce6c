/*
 * Runs one test-code analysis with the inputs the GUI supplies and writes its reports. The GUI
 * calls setFolderReport once, calls validateAndSetInput before each run, and starts run on its own
 * thread. run loads the classes together with every jar in the lib folder, and analyses the suite
 * named by the XML file with the chosen framework. It then writes the HTML and paper reports into
 * the codebase subfolder and tells each listener that it has finished.
 */
package etse.core.testorganizer.gui;

import etse.core.classloader.ClazzLoader;
import etse.core.testorganizer.fixture.FixtureAnalyser;
import etse.core.testorganizer.fixture.TestSuiteResult;
import etse.core.testorganizer.fixture.htmlreport.AllReportGenerator;
import etse.core.testorganizer.fixture.htmlreport.AnalysisListerner;
import etse.core.testorganizer.fixture.testframework.JUnitTestFramework;
import etse.core.testorganizer.fixture.testframework.JUnitTestFramework3;
import etse.core.testorganizer.fixture.testframework.JUnitTestFramework4;
import etse.core.testorganizer.fixture.testframework.TestFramework;
import etse.core.testorganizer.fixture.testframework.TestNGTestFramework;
import etse.core.testorganizer.main.experiments.ExperiementMain;
import etse.core.testorganizer.main.experiments.PaperReporter;
import etse.core.utils.FileHandler;

import java.io.File;
import java.util.ArrayList;

public class TestHoundAnalyzer extends ExperiementMain implements Runnable {
	private String folderReport = "./report/HTML version/";
	/**
	 * folderOfReports keeps the base folder, while folderReport is the per-codebase folder derived
	 * from it. Keeping both lets a second run replace the codebase part instead of appending to
	 * it.
	 */
	private String folderOfReports = folderReport;
	private String templateLocation = "./report/HTML version/template";
	private String folderOfClasses;
	private String xmlTestFile;
	private String libFolder;
	private boolean generateJava;
	private String framework = "JUnit";

	public void setFolderReport(String folder) {
		this.folderOfReports = folder;
		this.folderReport = folder;

	}

	public boolean validateAndSetInput(String folderOfClasses,
			String xmlTestFile, String libFolder, boolean generateJava,
			String codeBaseName, String framework) {
		this.xmlTestFile = xmlTestFile;
		this.folderOfClasses = folderOfClasses;
		this.libFolder = libFolder;
		this.generateJava = generateJava;
		// Appends to the folder given to setFolderReport, so the report folder becomes base +
		// codeBaseName + "/", e.g. ".../HTML version/" + "proj" + "/" gives ".../HTML version/proj/",
		// on every analysis. Always returns true.
		this.folderReport = this.folderOfReports + codeBaseName + "/";
		this.framework = framework;
		return true;
	}

	private void startAnalysis() {
		ClazzLoader classLoader = new ClazzLoader(new File(this.folderOfClasses),
				getAllJarsInDir(libFolder));
		FixtureAnalyser analyser = new FixtureAnalyser(classLoader,
				getTestFramework());
		AllReportGenerator allrepots = new AllReportGenerator(folderReport,
				templateLocation, analysisListerners);
		PaperReporter paperReporter = new PaperReporter(analysisListerners);
		if (this.generateJava) {
			allrepots.generateJava2Html(folderOfClasses);
		}
		// The suite section must be opened before analyseTestSuite fills it. The totals are
		// written only after every test has been analysed.
		allrepots.newTestSuiteSection("All-Tests");
		TestSuiteResult suiteResult = this.analyseTestSuite(this.xmlTestFile,
				analyser, allrepots);
		allrepots.writeTotalSummaryReport();
		paperReporter.writeReport(suiteResult);
		// analysisListerners is inherited from ExperiementMain. This loop is what re-enables the
		// GUI buttons.
		for (AnalysisListerner listerner : this.analysisListerners) {
			listerner.analysisFinished();
		}
	}
	
	/**
	 * "JUnit", "JUnit3" and "JUnit4" pick the matching JUnit frameworks. Any other string, not
	 * only "TestNG", yields TestNGTestFramework.
	 */
	private TestFramework getTestFramework() {
		if (framework.equals("JUnit")) {
			System.out.println("JUnit");
			return new JUnitTestFramework();
		}else if(framework.equals("JUnit3")){
			System.out.println("Junit 3");
			return new JUnitTestFramework3();	
		}else if(framework.equals("JUnit4")){
			System.out.println("Junit 4");
			return new JUnitTestFramework4();	
		}
		System.out.println("TestNG");
		return new TestNGTestFramework();
	}

	private static File[] getAllJarsInDir(String folder) {
		ArrayList<File> allJars = FileHandler.allXFiles(folder, "jar");
		return allJars.toArray(new File[0]);
	}

	@Override
	public void run() {
		startAnalysis();

	}

	/**
	 * Before the first validateAndSetInput, folderReport is still the base folder, without a
	 * codebase name.
	 */
	public void openResultURL() {
		OpenBrowser.openURL(folderReport+"ProblemSummaryReport.html");

	}

}
