/*
 * Builds a JUnit 3 suite named "All ETSE Unit Tests" from ten test classes, grouped by the package
 * they come from, and hands it to a runner through the static suite() method. AllTests nests only
 * the GUnit connector and test organizer suites, so these ten classes do not run under AllTests.
 */
package etse.core.test.testsuites;

import etse.core.test.analyser.UsageFileReaderTest;
import etse.core.test.classloader.ClazzLoaderTest;
import etse.core.test.main.ExtensionInitializationTraceTest;
import etse.core.test.main.InspectPlugInNodeTest;
import etse.core.test.main.PluginDirectoryInspectorTest;
import etse.core.test.main.PluginNodeCreatorTest;
import etse.core.test.main.ServiceMetaDataTest;
import etse.core.test.reportwriter.StaticServiceDeclarationReportWriterReaderTest;
import etse.core.test.utils.FileHandlerTest;
import etse.core.test.utils.JunitXMLReaderTest;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllETSECoreTests {

	 public static Test suite() {
         TestSuite suite = new TestSuite("All ETSE Unit Tests");
         
         // Each addTestSuite call wraps one TestCase class in a nested suite of its public test
         // methods, and the nested suites run in the order they are added here.
         suite.addTestSuite(InspectPlugInNodeTest.class);
         suite.addTestSuite(ExtensionInitializationTraceTest.class);
         suite.addTestSuite(ServiceMetaDataTest.class);
         suite.addTestSuite(PluginDirectoryInspectorTest.class);
         suite.addTestSuite(PluginNodeCreatorTest.class);

         suite.addTestSuite(JunitXMLReaderTest.class);
         suite.addTestSuite(FileHandlerTest.class);
         
         suite.addTestSuite(UsageFileReaderTest.class);
         suite.addTestSuite(StaticServiceDeclarationReportWriterReaderTest.class);
         
         suite.addTestSuite(ClazzLoaderTest.class);
         
         return suite;
	 }

}
