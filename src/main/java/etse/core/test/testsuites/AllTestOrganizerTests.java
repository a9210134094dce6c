/*
 * Declares the same seventeen test classes twice: once in the annotation for the JUnit 4 Suite
 * runner, and once in the JUnit 3 suite() method. A JUnit 4 runner given this class uses the
 * annotation, because @RunWith is checked before any static suite() method. AllTests calls suite()
 * directly, so that method's list is the one that applies there. The two lists differ only in the
 * position of TestClassAnalysisOfTransivitiveFieldTestClass, so run order depends on which path is
 * used, and a class added to only one list runs on that path alone.
 */
package etse.core.test.testsuites;

import etse.core.test.testorganizer.fixture.AnalyseSuperTestCaseTest;
import etse.core.test.testorganizer.fixture.AnalyseTestNGTest;
import etse.core.test.testorganizer.fixture.AnalyseTestNGTest2;
import etse.core.test.testorganizer.fixture.AnalyseTestNGTest3;
import etse.core.test.testorganizer.fixture.BCELFieldLinkageAnalyserTest;
import etse.core.test.testorganizer.fixture.FieldUsageAnalyserTest;
import etse.core.test.testorganizer.fixture.FixtureAnalyserTest;
import etse.core.test.testorganizer.fixture.FixtureOrganizerTest;
import etse.core.test.testorganizer.fixture.TestAnalysisOfTestInput2_MethodUsesAllSetupFields;
import etse.core.test.testorganizer.fixture.TestAnalysisOfTestMethodA;
import etse.core.test.testorganizer.fixture.TestAnalysisOfTestMethodB;
import etse.core.test.testorganizer.fixture.TestAnalysisOfTestMethodC;
import etse.core.test.testorganizer.fixture.TestClassAnalysisOfSimpleTestClass;
import etse.core.test.testorganizer.fixture.TestClassAnalysisOfTestInputForFixture;
import etse.core.test.testorganizer.fixture.TestClassAnalysisOfTransivitiveFieldDoubleTestClass;
import etse.core.test.testorganizer.fixture.TestClassAnalysisOfTransivitiveFieldTestClass;
import etse.core.test.testorganizer.tracereducer.TestMethodReducerTest;

import junit.framework.Test;
import junit.framework.TestSuite;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * The TestOrganizer test suite that contains all test classes for this package. 
 *
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ 
		// The JUnit 4 Suite runner builds one child runner per class in this array and runs them
		// in the listed order.
		TestMethodReducerTest.class,
		FixtureOrganizerTest.class, 
		FieldUsageAnalyserTest.class,
		FixtureAnalyserTest.class,
		BCELFieldLinkageAnalyserTest.class,
		TestAnalysisOfTestMethodA.class,
		TestAnalysisOfTestMethodB.class,
		TestAnalysisOfTestMethodC.class,
		TestClassAnalysisOfTestInputForFixture.class,
		AnalyseTestNGTest.class,
		TestClassAnalysisOfSimpleTestClass.class,
		TestClassAnalysisOfTransivitiveFieldDoubleTestClass.class,
		AnalyseTestNGTest2.class,
		AnalyseTestNGTest3.class,
		TestClassAnalysisOfTransivitiveFieldTestClass.class,
		TestAnalysisOfTestInput2_MethodUsesAllSetupFields.class,
		AnalyseSuperTestCaseTest.class })
public class AllTestOrganizerTests {
	
	public static Test suite(){
		
		// This name labels the group only on the suite() path; the annotation path describes the
		// group by the class name instead.
		TestSuite suite = new TestSuite("All ETSE Test Organizer Tests");
		
		/* Here put the classes that are run by jUnit */
		suite.addTestSuite(TestMethodReducerTest.class);
		suite.addTestSuite(FixtureOrganizerTest.class);
		suite.addTestSuite(FieldUsageAnalyserTest.class);
		suite.addTestSuite(FixtureAnalyserTest.class);
		suite.addTestSuite(BCELFieldLinkageAnalyserTest.class);
		suite.addTestSuite(TestAnalysisOfTestMethodA.class);
		suite.addTestSuite(TestAnalysisOfTestMethodB.class);
		suite.addTestSuite(TestAnalysisOfTestMethodC.class);
		suite.addTestSuite(TestClassAnalysisOfTestInputForFixture.class);
		suite.addTestSuite(AnalyseTestNGTest.class);
		suite.addTestSuite(TestClassAnalysisOfSimpleTestClass.class);
		suite.addTestSuite(TestClassAnalysisOfTransivitiveFieldDoubleTestClass.class);
		// On this path TestClassAnalysisOfTransivitiveFieldTestClass runs before
		// AnalyseTestNGTest2 and AnalyseTestNGTest3, whereas the annotation lists it after them.
		suite.addTestSuite(TestClassAnalysisOfTransivitiveFieldTestClass.class);
		suite.addTestSuite(AnalyseTestNGTest2.class);
		suite.addTestSuite(AnalyseTestNGTest3.class);
		suite.addTestSuite(TestAnalysisOfTestInput2_MethodUsesAllSetupFields.class);
		suite.addTestSuite(AnalyseSuperTestCaseTest.class);

		return suite;
	}

}
