/*
 * Prepares the on-disk report location for the GUI. createTestHoundDirectory looks in the working
 * directory for an entry named TestHoundData, and only when none exists does it create
 * TestHoundData/report/HTML version/resources/ and copy the files from ./report/HTML
 * version/resources/ into it. Either way it returns the canonical path of
 * TestHoundData/report/HTML version/ with a trailing "/", so callers can append names to it
 * directly.
 */
package etse.core.testorganizer.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Startup {

	public static String createTestHoundDirectory() throws IOException {
		File testParentHoundDir = new File(".");
		try {
			if (!checkIfTestHoundDirExists(testParentHoundDir)) {
				createTestHoundDir(testParentHoundDir);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new File(testParentHoundDir.getCanonicalFile()
				+ "/TestHoundData/report/HTML version/").getCanonicalPath()
				+ "/";
	}

	private static void createTestHoundDir(File parentDir) throws IOException {
		System.out.println("create directory TestHoundData");
		File testHoundDataDir = new File(parentDir.getCanonicalFile()
				+ "/TestHoundData/");
		testHoundDataDir.mkdir();
		File newDataDir = new File(testHoundDataDir.getCanonicalFile()
				+ "/report/HTML version/resources/");
		newDataDir.mkdirs();
		// Resources are copied only when TestHoundData is first created, and an existing
		// TestHoundData is left as it is.
		File internalDataDir = new File("./report/HTML version/resources/");

		if (internalDataDir.isDirectory()) {
			File[] allresourceFiles = internalDataDir.listFiles();
			for (File file : allresourceFiles) {
				// just copy by brute force
				try (InputStream in = new FileInputStream(file);
						OutputStream out = new FileOutputStream(new File(newDataDir,
								file.getName()))) {

					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
				}
			}
		} else {
			System.err.println("It is not a directory.");
		}
	}

	private static boolean checkIfTestHoundDirExists(File parentDir) {
		if (parentDir.isDirectory()) {
			// Any entry with this exact name counts, whether it is a file or a directory.
			for (File f : parentDir.listFiles()) {
				if (f.getName().equals("TestHoundData")) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

}
