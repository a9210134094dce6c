package etse.core.testfinder;

import etse.core.classloader.ClazzLoader;
import etse.core.testorganizer.fixture.testframework.TestFramework;
import etse.core.utils.FileHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * This classes purpose is to determine all test methods of all test classes
 * that can be found in one specified directory
 * 
 */
public class TestFinder {



	private ArrayList<String> allTestMethods;

	private ClassFileAnalyzer testClassAnalyzer;

	private HashSet<String> allTestClasses;

	private ArrayList<File> allClassFiles;

	
	/**
	 * This method is called to create a test finder that needs the directory of the class files
	 * of the PUT.
	 * 
	 * @param classFolder is the directory that contains the PUT class files
	 */
	public TestFinder(File classFolder, ClazzLoader classLoader, TestFramework tFramework) {
		this.testClassAnalyzer = new ClassFileAnalyzer(tFramework,classLoader);
		// Class files are collected once here, so files added to the folder later are not seen.
		this.allClassFiles = FileHandler.getAllClassFiles(classFolder.getAbsolutePath());
	}

	/**
	 * @return all test classes as a list of strings.
	 */
	public HashSet<String> getAllTestClasses() {
		// Computed on the first call and cached, so later calls return the same set without
		// rescanning.
		if (this.allTestClasses == null) {
			this.allTestClasses = new HashSet<String>();
			this.allTestClasses = this.testClassAnalyzer.getAllTestClasses(this.allClassFiles);
		}
		return this.allTestClasses;
	}

	/**
	 * This method returns a list of all test methods that can be found in the
	 * PUT.
	 * 
	 * @return the full names of all test methods
	 */
	public ArrayList<String> getAllTestMethods() {
		// Scans the class files separately from getAllTestClasses, so using both loads every class
		// twice.
		if (this.allTestMethods == null) {
			this.allTestMethods = new ArrayList<String>();
			this.allTestMethods = this.testClassAnalyzer.getAllTestMethodsFromClassFiles(this.allClassFiles);
		}
		return this.allTestMethods;
	}
}
