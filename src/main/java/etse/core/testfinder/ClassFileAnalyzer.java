package etse.core.testfinder;

import etse.core.classloader.ClazzLoader;
import etse.core.testorganizer.fixture.testframework.TestFramework;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;

/**
 * This classes purpose is to determin all test methods of all test classes that can be
 * found in one specified directory
 * 
 */
public class ClassFileAnalyzer {

	private ClazzLoader cLoader;

	private TestFramework testFramework;

	public ClassFileAnalyzer(TestFramework tFramework, ClazzLoader classLoader) {
		this.cLoader = classLoader;
		this.testFramework = tFramework;
	}

	/**
	 * This Method parses all given class files to find all test methods
	 * 
	 * @param allClassFiles
	 *            is a list of all class files.
	 * @return the full names of all found test methods
	 */
	public ArrayList<String> getAllTestMethodsFromClassFiles(
			ArrayList<File> allClassFiles) {
		// A list rather than a set, so two class files naming the same class yield its test
		// methods twice.
		ArrayList<String> testMethods = new ArrayList<String>();

		for (File file : allClassFiles) {
			// A file that cannot be parsed or loaded yields null and is skipped, so one bad file
			// does not stop the scan.
			Class<?> c = getClass(file);
			if (c == null) {
				continue;
			}
			testMethods.addAll(getAllTestMethodsFromClass(c));
		}
		return testMethods;
	}

	/**
	 * After calling this method all test classes are found.
	 * 
	 * @return all test classes as a list of strings.
	 */
	public HashSet<String> getAllTestClasses(ArrayList<File> allClassFiles) {
		// A set, so duplicate class names collapse and iteration order is not kept.
		HashSet<String> testClasses = new HashSet<String>();

		for (File file : allClassFiles) {
			Class<?> c = getClass(file);
			if (c != null && isTestClass(c)) {
				testClasses.add(c.getName());
			}
		}
		return testClasses;
	}

	/**
	 * Creates a class object from a classFile.
	 * 
	 * @param file
	 * @return the loaded class, or null if it could not be loaded
	 */
	private Class<?> getClass(File file) {
		ClassParser cp = null;
		Class<?> c = null;
		try {
			// BCEL reads the file only to obtain the fully qualified class name; the class itself
			// is then loaded by name through cLoader.
			cp = new ClassParser(file.getAbsolutePath());
			JavaClass jc = cp.parse();
			String s = jc.getClassName();
			c = cLoader.loadClass(s);
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return c;
	}

	/**
	 * This method detects id the passed class is a test class
	 * 
	 * @param c
	 * @return true, if in this class a test method was detected.
	 */
	private boolean isTestClass(Class<?> c) {
		// getDeclaredMethods omits inherited methods, so a class that only inherits its tests is
		// not reported as a test class.
		for (Method method : c.getDeclaredMethods()) {
			if (this.testFramework.isTestMethod(method)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This methods gets a List of Strings that represent full method names. A
	 * test method found in the given class.
	 * 
	 * @param c
	 * @return the full names of the test methods declared in the class
	 */
	private ArrayList<String> getAllTestMethodsFromClass(Class<?> c) {
		ArrayList<String> tests = new ArrayList<String>();

		// Only methods declared here are listed; inherited test methods are not repeated under a
		// subclass.
		for (Method method : c.getDeclaredMethods()) {
			if (this.testFramework.isTestMethod(method)) {
				tests.add(createFullMethodName(method));
			}
		}
		return tests;
	}

	/**
	 * Creates a full method name as they are found in the trace
	 * 
	 * @param method
	 * @return the declaring class name and the method name, joined by a dot
	 */
	private String createFullMethodName(Method method) {
		// For example "jpacman.model.BoardTest.testGettingWidthHeight", with no return type or
		// parameters, so overloads give the same name.
		return new StringBuilder(method.getDeclaringClass().getName()).append(
				".").append(method.getName()).toString();
	}

}
