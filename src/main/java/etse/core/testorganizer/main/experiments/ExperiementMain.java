/*
 * Turns a set of test classes, read from a JUnit XML result file or given directly, into a
 * TestSuiteResult by running the fixture analyser on each class in turn. Each analysed class is
 * also handed to the HTML report generator and announced to every registered listener. Entry-point
 * subclasses call the static analyseTestSuite methods. The listener set is static, so all
 * instances and subclasses share it.
 */
package etse.core.testorganizer.main.experiments;

import etse.core.testorganizer.fixture.ClassSetupUsage;
import etse.core.testorganizer.fixture.FixtureAnalyser;
import etse.core.testorganizer.fixture.TestSuiteResult;
import etse.core.testorganizer.fixture.htmlreport.AllReportGenerator;
import etse.core.testorganizer.fixture.htmlreport.AnalysisListerner;
import etse.core.utils.JunitXMLTestClassReader;

import java.util.ArrayList;
import java.util.HashSet;

public class ExperiementMain {

	/**
	 * Static, so a listener added through any instance is notified by every later analyseTests
	 * call.
	 */
	protected static HashSet<AnalysisListerner> analysisListerners = new HashSet<AnalysisListerner>();
	
	
	public void addListerner(AnalysisListerner listener){
		analysisListerners.add(listener);
	}

	
	public void removeListerner(AnalysisListerner listener){
		analysisListerners.remove(listener);
	}
	
	
	protected static TestSuiteResult analyseTestSuite(String testSuiteXML, FixtureAnalyser analyser, AllReportGenerator allReports) {
		HashSet<String> testClasses = findAllTestsInJunitXML(testSuiteXML);
		return analyseTestSuite(testClasses, analyser, allReports);
	}


	protected static TestSuiteResult analyseTestSuite(HashSet<String> testClasses, FixtureAnalyser analyser, AllReportGenerator allReports) {
		ArrayList<ClassSetupUsage> classSetupUsages = analyseTests(testClasses, analyser, allReports);
		return new TestSuiteResult(classSetupUsages);
	}

	protected static ArrayList<ClassSetupUsage> analyseTests(HashSet<String> testClasses, FixtureAnalyser analyser, AllReportGenerator allReports){
		ArrayList<ClassSetupUsage> testSuiteResult = new ArrayList<ClassSetupUsage>();
		int i = 0;
		// Iteration follows HashSet order, so classes are not visited in a fixed order.
		for(String testClassName : testClasses){
			// The console counter starts at 0 while the listener message adds 1, so the third
			// class shows "Test: 2" on the console and "test no 3" to listeners.
			System.out.println("Test: " + i + " " + testClassName);
			ClassSetupUsage classProfile = analyser.analyseClassForSetupUsage(testClassName);
			// When the analyser returns null for a class, that class is left out of both the
			// result list and the HTML report. Listeners are still told about it, and the counter
			// still advances.
			if(classProfile != null){
				testSuiteResult.add(classProfile);
				allReports.newTestCaseReport(classProfile, testClassName);
			}

			for(AnalysisListerner listerner :analysisListerners ){
				listerner.newTestAnalysed("Analysing test no " + (i + 1) + ": " + testClassName);
			}
			i++;
		}
		return testSuiteResult;
	}


	protected static HashSet<String> findAllTestsInJunitXML(String junitXML) {
		JunitXMLTestClassReader testReader = new JunitXMLTestClassReader(junitXML);
		return testReader.getAllTestClasses();
	}
	
}
