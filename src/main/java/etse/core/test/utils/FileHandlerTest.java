/*
 * Checks that FileHandler.findFileInDir finds a file under the shared testdata folder by a name
 * fragment, at the top level and in nested subdirectories, by asserting on the returned File.
 */
package etse.core.test.utils;

import etse.core.utils.FileHandler;

import java.io.File;

import junit.framework.TestCase;

public class FileHandlerTest extends TestCase {
	
	public void testFindFileInDir(){
        File foundFile = FileHandler.findFileInDir("TestMethodFindMe", new File("./testdata/input/FileHandlerTest/"));
        assertNotNull(foundFile);
	}
	
	public void testFindFileExactNameInSubDir(){
        File foundFile = FileHandler.findFileInDir("TestMethodFindMe2", new File("./testdata/input/FileHandlerTest/"));
        assertNotNull(foundFile);
        assertTrue(foundFile.getName().contains("TestMethodFindMe2.txt"));
	}
	
	public void testFindFileInSubSubDir(){
        File foundFile = FileHandler.findFileInDir("FindMe3", new File("./testdata/input/FileHandlerTest/"));
        assertNotNull(foundFile);
        // The key FindMe3 is only part of this file's name, so the test expects the search to
        // match by substring, not exact name.
        assertTrue(foundFile.getName().contains("srwreeqweqeq FindMe3- Copy.txt"));
	}

}
