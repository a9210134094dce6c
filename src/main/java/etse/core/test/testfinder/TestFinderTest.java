/*
 * Two JUnit 4 tests scan a compiled class folder with a TestFinder. Each test pairs a ClazzLoader
 * over the same folder with a JUnit 4 framework and asserts how many results it finds. They need
 * that absolute folder to be present.
 */
package etse.core.test.testfinder;

import etse.core.classloader.ClazzLoader;
import etse.core.testfinder.TestFinder;
import etse.core.testorganizer.fixture.testframework.JUnitTestFramework4;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Assert;
import org.junit.Test;

public class TestFinderTest
{
	@Test
	public void findAllTestsInClassFolder()
	{
		// An absolute drive path ties this test to a machine where this folder holds the compiled
		// project.
		File classFolder = new File( "M:/EclipseS/workspaces/jpacmanSource/" );

		TestFinder testF = new TestFinder(	classFolder, 
											new ClazzLoader(classFolder),
											new JUnitTestFramework4() );
		ArrayList<String> allTestMethodsFolder = testF.getAllTestMethods();
		// The int size widens to long, so this calls the long overload of assertEquals with an
		// expected count of 170.
		Assert.assertEquals("Not the right amount of tests found in bin folder.", 170L, allTestMethodsFolder.size() );
	}

	@Test
	public void findAllTestClassesInClassFolder()
	{
		File classFolder = new File( "M:/EclipseS/workspaces/jpacmanSource/" );
		
		TestFinder testF = new TestFinder(	classFolder, 
											new ClazzLoader(classFolder),
											new JUnitTestFramework4() );
		HashSet<String> allTestClassesOfFolder = testF.getAllTestClasses();
		// The expected count of 170 distinct test classes is the same number as the test-method
		// count above.
		Assert.assertEquals("Not the right amount of tests found in bin folder.", 170L, allTestClassesOfFolder.size() );
	}
}
