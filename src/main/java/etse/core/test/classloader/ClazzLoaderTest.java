/*
 * Builds a class loader over a folder of compiled classes, then checks that it holds one URL and
 * that loading this test class by name gives the same Class object.
 */
package etse.core.test.classloader;

import etse.core.classloader.ClazzLoader;

import java.io.File;

import junit.framework.TestCase;

public class ClazzLoaderTest extends TestCase {

	private final String classFolder="./testdata/input/ClazzLoader/bin/etse/core/classloader";
	
	public void testCreateClazzLoaderFromFolder(){
		ClazzLoader classloader = prepareClazzLoaderFromFolder(classFolder);
		assertEquals(1,classloader.getURLs().length);
	}
	
	public void testLoadClass() throws NoClassDefFoundError, ClassNotFoundException{
		ClazzLoader classloader = prepareClazzLoaderFromFolder(classFolder);
		Class<?> c = classloader.loadClass(ClazzLoaderTest.class.getName());
		ClazzLoaderTest t = new ClazzLoaderTest();
		// Class objects compare by identity, so this passes only when loadClass returns the exact
		// class already loaded for this running test.
		assertEquals(t.getClass(), c);
	}

	private ClazzLoader prepareClazzLoaderFromFolder(String folder) {
		File folderOfClasses=new File(folder);
		return new ClazzLoader(folderOfClasses);
	}
}
