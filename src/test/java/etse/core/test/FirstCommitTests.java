/*
 * Builds a JUnit 3 style suite that runs a fixed list of JUnit 4 test classes, each wrapped in a
 * JUnit4TestAdapter. suite() is the static method a JUnit 3 runner looks for; each adapter gets
 * its own filter that passes every test description except the one equal to LEFT_OUT, so exactly
 * one test method of one class is left out.
 */
package etse.core.test;

import junit.framework.JUnit4TestAdapter;
import junit.framework.TestSuite;

import org.junit.runner.Description;
import org.junit.runner.manipulation.Filter;
import org.junit.runner.manipulation.NoTestsRemainException;

import etse.core.test.classloader.ClazzLoaderTest;
import etse.core.test.distancemeter.ThresholdCalculatorTest;
import etse.core.test.testorganizer.fixture.AnalyseSuperTestCaseTest;
import etse.core.test.testorganizer.fixture.AnalyseTestNGTest;
import etse.core.test.testorganizer.fixture.AnalyseTestNGTest2;
import etse.core.test.testorganizer.fixture.AnalyseTestNGTest3;
import etse.core.test.testorganizer.fixture.BCELFieldLinkageAnalyserTest;
import etse.core.test.testorganizer.fixture.FieldUsageAnalyserTest;
import etse.core.test.testorganizer.fixture.FixtureAnalyserTest;
import etse.core.test.testorganizer.fixture.ReflectionTest;
import etse.core.test.testorganizer.fixture.TestAnalysisOfTestInput2_MethodUsesAllSetupFields;
import etse.core.test.testorganizer.fixture.TestAnalysisOfTestMethodA;
import etse.core.test.testorganizer.fixture.TestAnalysisOfTestMethodB;
import etse.core.test.testorganizer.fixture.TestAnalysisOfTestMethodC;
import etse.core.test.testorganizer.fixture.TestClassAnalysisOfSimpleTestClass;
import etse.core.test.testorganizer.fixture.TestClassAnalysisOfTestInputForFixture;
import etse.core.test.testorganizer.fixture.TestClassAnalysisOfTransivitiveFieldDoubleTestClass;
import etse.core.test.testorganizer.fixture.TestClassAnalysisOfTransivitiveFieldTestClass;
import etse.core.test.testorganizer.fixture.TestJunitBehavious;

/**
 * The first commit's tests (compiled with the main code) that need none of the author's absent
 * data sets, less the test methods whose expectation cannot hold for a reason outside the code
 * (README lists them).
 */
public class FirstCommitTests {

	/**
	 * The suite runs these classes in this order; a class added here is run with the same filter.
	 */
	private static final Class<?>[] TEST_CLASSES = { FieldUsageAnalyserTest.class, BCELFieldLinkageAnalyserTest.class,
			FixtureAnalyserTest.class, TestAnalysisOfTestMethodA.class, TestAnalysisOfTestMethodB.class,
			TestAnalysisOfTestMethodC.class, TestAnalysisOfTestInput2_MethodUsesAllSetupFields.class,
			TestClassAnalysisOfSimpleTestClass.class, TestClassAnalysisOfTestInputForFixture.class,
			TestClassAnalysisOfTransivitiveFieldTestClass.class, TestClassAnalysisOfTransivitiveFieldDoubleTestClass.class,
			AnalyseTestNGTest.class, AnalyseTestNGTest2.class, AnalyseTestNGTest3.class, AnalyseSuperTestCaseTest.class,
			ClazzLoaderTest.class, ReflectionTest.class, TestJunitBehavious.class, ThresholdCalculatorTest.class };

	/** javac 17 keeps 4 local variables in testMethodA where the test expects 5. */
	private static final String LEFT_OUT = "testNrLocalVariables(" + TestAnalysisOfTestMethodA.class.getName() + ")";

	public static junit.framework.Test suite() throws NoTestsRemainException {
		TestSuite suite = new TestSuite("First commit's tests");
		for (Class<?> testClass : TEST_CLASSES) {
			JUnit4TestAdapter adapter = new JUnit4TestAdapter(testClass);
			// JUnit4TestAdapter.filter throws NoTestsRemainException if a class would be left with
			// no test at all, and suite() passes it on.
			adapter.filter(new Filter() {
				@Override
				public boolean shouldRun(Description description) {
					// Display names take the form method(fully.qualified.Class), which is how
					// LEFT_OUT is built, so only that method of TestAnalysisOfTestMethodA matches.
					return !description.getDisplayName().equals(LEFT_OUT);
				}

				@Override
				public String describe() {
					// Text the filter reports about itself.
					return "all but " + LEFT_OUT;
				}
			});
			suite.addTest(adapter);
		}
		return suite;
	}
}
