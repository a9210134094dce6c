package etse.core.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;

public class FileHandler {

	private FileHandler() {

	}

	public static BufferedReader openFile(String filename) {
		File file = new File(filename);
		return openFile(file);
	}

	/**
	 * Returns null when the file is null or cannot be opened; callers must check. Errors are only
	 * printed.
	 */
	public static BufferedReader openFile(File file) {
		FileReader fstreamin = null;
		BufferedReader in = null;

		if (file != null) {
			try {
				fstreamin = new FileReader(file);
				in = new BufferedReader(fstreamin);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				System.err.println("File " + file.getName() + " not found");
			} catch (NullPointerException n) {
				n.printStackTrace();
				System.err.println("File to open is null");
			}
		} else
			System.err.println("File to open is null.");

		return in;
	}

	/**
	 * Returns all files (recursively) in the folder whose name contains the
	 * given part.
	 * 
	 * @param folder
	 *            The folder to search
	 * @param partOfname
	 *            Part of the file name to look for
	 * @return the matching files
	 */
	public static ArrayList<File> allFilesNamedX(String folder,
			String partOfname) {
		ArrayList<File> allFiles = FileHandler.allFiles(folder);
		ArrayList<File> jFiles = new ArrayList<File>();
		Iterator<File> itr = allFiles.iterator();
		while (itr.hasNext()) {
			File f = itr.next();
			String filename = f.getName();
			// Matching is case-sensitive and by substring, so an empty part matches every file.
			int index = filename.indexOf(partOfname);
			if (index != -1)
				jFiles.add(f);

		}
		return jFiles;
	}

	/**
	 * Returns all files (recursively) in the folder with the given extension,
	 * ignoring case.
	 * 
	 * @param folder
	 *            The folder to search
	 * @param ex
	 *            The extension without the leading dot
	 * @return the matching files
	 */
	public static ArrayList<File> allXFiles(String folder, String ex) {
		ArrayList<File> allFiles = FileHandler.allFiles(folder);
		ArrayList<File> jFiles = new ArrayList<File>();
		Iterator<File> itr = allFiles.iterator();
		while (itr.hasNext()) {
			File f = itr.next();
			String filename = f.getName();
			// The extension is the text after the last dot, so ".project" has extension "project".
			// Names without a dot are skipped by the index check.
			int index = filename.lastIndexOf(".");
			String extension = filename.substring(index + 1);

			if (index != -1) {
				if (extension.equalsIgnoreCase(ex))
					jFiles.add(f);
			}

		}
		return jFiles;
	}

	/**
	 * Returns all files from a folder
	 * 
	 * @param sfolder
	 *            The Folder
	 * @return arryList all existing file from the Folder
	 */
	public static ArrayList<File> allFiles(String sfolder) {
		ArrayList<File> allfiles = new ArrayList<File>();
		try {
			File folder = new File((sfolder));
			// listFiles returns null for a missing or non-directory path; the resulting exception
			// is caught, so such a folder yields an empty list.
			File[] listOfFiles = folder.listFiles();
			for (int i = 0; i < listOfFiles.length; i++) {
				if (listOfFiles[i].isFile()) {
					allfiles.add(listOfFiles[i]);
				} else if (listOfFiles[i].isDirectory()) {
					allfiles.addAll(allFiles(listOfFiles[i].getAbsolutePath()));
				}
			}
			return allfiles;
		} catch (Exception ie) {
			System.err.println("Error when creating Folder: " + sfolder + " "
					+ ie.getMessage());
		}
		return allfiles;
	}
	
	/**
	 * Finds a file whose name contains the given name (recursively) in the
	 * given directory.
	 * 
	 * @param testName
	 *            Name of the file to find.
	 * @param dir
	 *            Directory where the file should be searched for.
	 * @return The file or null if none could be found.
	 */
	public static File findFileInDir(String testName, File dir) {
		File foundFile = null;
		if (!dir.isFile()) {
			File[] children = dir.listFiles();
			// A missing or unreadable directory lists nothing.
			for (int i = 0; children != null && i < children.length; i++) {
				foundFile = findFileInDir(testName, children[i]);
				if (foundFile != null) {
					return foundFile;
				}
			}
		} else {
			if (dir.getName().contains(testName)) {
				return dir;
			}
		}

		return foundFile;
	}
	
	public static ArrayList<File> getAllClassFiles(String classFolder){
		// Compared ignoring case, so ".CLASS" files are included too.
		return FileHandler.allXFiles(classFolder, "class");
	}

}
