/*
 * Each framework test copies the same five compiled input classes into a fresh temporary folder.
 * It runs TestFinder over that folder with one TestFramework and compares the test classes and
 * methods found with expected sets. assertFinds checks the methods both as a set and by count, so
 * a method reported twice fails the test. The last test asks the two JUnit frameworks whether a
 * method's class is run by the Parameterized runner, using the nested ParameterizedInput and a
 * method of this class.
 */
package etse.core.testfinder;

import etse.core.classloader.ClazzLoader;
import etse.core.testorganizer.fixture.testframework.JUnitTestFramework;
import etse.core.testorganizer.fixture.testframework.JUnitTestFramework3;
import etse.core.testorganizer.fixture.testframework.JUnitTestFramework4;
import etse.core.testorganizer.fixture.testframework.TestFramework;
import etse.core.testorganizer.fixture.testframework.TestNGTestFramework;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * TestFinder over a folder holding a few of the compiled test-input classes: a JUnit 4 class, a
 * JUnit 3 class, its TestCase base without tests, a TestNG class and a plain class. Also how the
 * JUnit frameworks see a class run by the Parameterized runner.
 */
public class TestFinderFrameworksTest {

	/**
	 * The package of the input classes. Names are joined to it as dotted class names, and
	 * copyClasses turns them into paths.
	 */
	private static final String P = "etse.core.test.testorganizer.fixture.testinput.";

	/**
	 * Each test gets its own folder, removed afterwards, so copyClasses can always create
	 * "classes" without a clash.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void junit3FindsTestCaseSubclassesOnly() throws Exception {
		// Only SuperSetupCallTest is found. Its base SuperTestCase has no tests, and the other
		// classes are not JUnit 3 test cases.
		assertFinds(new JUnitTestFramework3(), set(P + "SuperSetupCallTest"), set(P + "SuperSetupCallTest.test1"));
	}

	@Test
	public void junit4FindsAnnotatedTestsOnly() throws Exception {
		assertFinds(new JUnitTestFramework4(), set(P + "SimpleTestClass"),
				set(P + "SimpleTestClass.testMethod1", P + "SimpleTestClass.testMethod2", P + "SimpleTestClass.testMethod3"));
	}

	@Test
	public void testNGFindsAnnotatedAndTestNamedMethods() throws Exception {
		// TestNG and the combined JUnit framework find the same three classes and six methods.
		// AnotherInputClass is never among them.
		assertFinds(new TestNGTestFramework(), allClasses(), allMethods());
	}

	@Test
	public void junitFindsBothStyles() throws Exception {
		assertFinds(new JUnitTestFramework(), allClasses(), allMethods());
	}

	@Test
	public void junitFrameworksSeeTheParameterizedRunner() throws Exception {
		Method parameterized = ParameterizedInput.class.getMethod("testValue");
		// A method of this class, which has no RunWith annotation, so it must not count as
		// parameterized.
		Method plain = getClass().getMethod("junitFindsBothStyles");
		for (TestFramework framework : new TestFramework[] { new JUnitTestFramework4(), new JUnitTestFramework() }) {
			Assert.assertTrue(framework.isParamerizedTest(parameterized));
			Assert.assertFalse(framework.isParamerizedTest(plain));
		}
	}

	/**
	 * The Parameterized runner builds one instance per row of data. The single row passes 1 to the
	 * constructor.
	 */
	@RunWith(Parameterized.class)
	public static class ParameterizedInput {
		@Parameters
		public static Collection<Object[]> data() {
			return Arrays.asList(new Object[][] { { 1 } });
		}

		public ParameterizedInput(int value) {
		}

		@Test
		public void testValue() {
		}
	}

	private HashSet<String> allClasses() {
		return set(P + "SimpleTestClass", P + "SuperSetupCallTest", P + "testng.TestNGTestInputClass");
	}

	private HashSet<String> allMethods() {
		return set(P + "SimpleTestClass.testMethod1", P + "SimpleTestClass.testMethod2", P + "SimpleTestClass.testMethod3",
				P + "SuperSetupCallTest.test1", P + "testng.TestNGTestInputClass.testWithDataProvider",
				P + "testng.TestNGTestInputClass.testWithoutDataProvider");
	}

	private void assertFinds(TestFramework framework, HashSet<String> classes, HashSet<String> methods) throws Exception {
		File folder = copyClasses("SimpleTestClass", "SuperSetupCallTest", "SuperTestCase", "testng.TestNGTestInputClass",
				"AnotherInputClass");
		// The ClazzLoader is built on the same folder, so the finder loads the copied classes.
		TestFinder finder = new TestFinder(folder, new ClazzLoader(folder), framework);
		Assert.assertEquals(classes, finder.getAllTestClasses());
		ArrayList<String> found = finder.getAllTestMethods();
		Assert.assertEquals(methods, new HashSet<String>(found));
		// Set equality alone would hide a method found twice, so the list's size must also match.
		Assert.assertEquals(methods.size(), found.size());
	}

	private File copyClasses(String... simpleNames) throws Exception {
		File folder = temp.newFolder("classes");
		for (String name : simpleNames) {
			// For example, "testng.TestNGTestInputClass" becomes
			// etse/core/test/testorganizer/fixture/testinput/testng/TestNGTestInputClass.class.
			String path = (P + name).replace('.', '/') + ".class";
			File target = new File(folder, path);
			// Creates subfolders such as testng for names that contain a package part.
			target.getParentFile().mkdirs();
			// The class file is copied from this test's own classpath, found through its class
			// loader.
			Files.copy(Paths.get(getClass().getClassLoader().getResource(path).toURI()), target.toPath());
		}
		return folder;
	}

	private static HashSet<String> set(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}
}
