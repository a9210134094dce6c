package etse.core.tracesplitter;

import etse.core.elements.trace.Trace;
import etse.core.elements.traceentry.TraceEntry;
import etse.core.utils.FileHandler;
import etse.core.utils.JunitXMLReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TraceSplitter {
	
	private String fileLocation = "./temp/ETSETraceSplits/";
	protected Trace trace;
	protected BufferedWriter traceWriter = null;
	private BufferedReader traceReader = null;
	protected String testSetUp = "";
	protected boolean stillSetUp = false;
	private String oldTestMethod = ".ProgramStart()";
	protected String newTestMethod = "";
	private String prefix = "";
	protected TraceEntry currentTraceEntry = null;
	protected JunitXMLReader junitXMLreader = null;
	private int testCaseCounter = 0;
	private ArrayList<File> testMethodSplitFiles = null;

	/**
	 * We suppose the file is read-able.
	 * 
	 * @param specificTrace
	 *            The Trace file, which should be encoded in the .csv format from
	 *            CLARA.
	 * */
	public TraceSplitter(Trace specificTrace, JunitXMLReader xmlReader) {
		trace = specificTrace;
		junitXMLreader = xmlReader;
		testMethodSplitFiles = new ArrayList<File>();
		// Runs the whole split inside the constructor, so a subclass's handleTraceLine override
		// runs before that subclass's own field initializers.
		splitTracePerTestMethod();
	}

		/**
	 * We suppose the file is read-able.
	 * 
	 * @param specificTrace
	 *            The Trace file, which should be encoded in the .csv format from
	 *            CLARA.
	 * */
	public TraceSplitter(String fileLocation,Trace specificTrace) {
		trace = specificTrace;
		this.fileLocation = fileLocation;
		// No split is done here. fileLocation must be the directory that already holds the split
		// files, and junitXMLreader stays null.
		testMethodSplitFiles = getTestMethods();
	}

	
	/**
	 * @return A list with the trace-file for each test method.
	 */
	private ArrayList<File> getTestMethods() {
		File dir = new File(fileLocation);
		testMethodSplitFiles = new ArrayList<File>();

		// listFiles gives no guaranteed order. Only regular files are kept, and a location that is
		// not a directory yields an empty list.
		if(dir.isDirectory()){
			File[] files = dir.listFiles();
			for(File test : files){
				if (test.isFile())
					testMethodSplitFiles.add(test);
			}
		}
		return testMethodSplitFiles;
	}

	/**
	 * @return A string to be used as new filename.
	 */
	private String makeFileName() {
		String testNameWithoutPackage;
		try {
			// Example: oldTestMethod "void p.T.testA()", counter 3 and trace file t give
			// ./temp/ETSETraceSplits/t/PartTraceForTestMethod3p.T.testA.csv. A name without "()"
			// throws here and is used whole.
			String testNameWithoutBrackets = oldTestMethod.substring(0,
					oldTestMethod.lastIndexOf("()"));
			testNameWithoutPackage = testNameWithoutBrackets
					.substring(testNameWithoutBrackets.lastIndexOf(" ") + 1);
		} catch (StringIndexOutOfBoundsException se) {
			testNameWithoutPackage = oldTestMethod;
		}
		return prefix + testCaseCounter + testNameWithoutPackage + ".csv";
	
	}
	
	/**
	 * @throws IOException
	 *             Error with File.
	 */
	private void splitterWriterBoot() throws IOException {
		createSplitDirectory();
		testCaseCounter = 0;

		// This first file (counter 0, named after .ProgramStart()) takes the lines before the
		// first test method and is never added to testMethodSplitFiles.
		FileWriter fstream = new FileWriter(makeFileName());
		traceWriter = new BufferedWriter(fstream);
		traceReader = FileHandler.openFile(trace.getFilePath());
	}

	/**
	 *Creates a directory with all split trace files.*/
	private void createSplitDirectory() {
		prefix = this.fileLocation + trace.getFileName() + "/"
				+ "PartTraceForTestMethod";
		new File(this.fileLocation + trace.getFileName()).mkdirs();
	}
	
	/**
	 * This method produces for each test-case a new trace file. The file name
	 * consists of the prefix, a running counter and the name of the test
	 * method, followed by .csv.
	 */
	private void splitTracePerTestMethod() {

		// Any Exception, including a parse error or an unreadable trace, ends the split and is
		// thrown on, so no caller works with part of the splits. The files are closed either way.
		try {
			splitterWriterBoot();
			String strLine;
			while ((strLine = traceReader.readLine()) != null) {
				handleTraceLine(strLine);
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Could not split the trace " + trace.getFilePath(), e);
		} catch (Exception e) {
			throw new IllegalStateException("Could not split the trace " + trace.getFilePath(), e);
		} finally {
			splitterWriterShutdown();
		}
	}

	/**
	 * Safely shuts down the writer.
	 */
	private void splitterWriterShutdown() {
		try {
			// Either may be unset when the split failed on opening.
			if (traceWriter != null) {
				traceWriter.flush();
				traceWriter.close();
				traceWriter = null;
			}
			if (traceReader != null)
				traceReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Handle a new Trace Line, and write it to the corresponding File.
	 * 
	 * @param strLine
	 *            A String to be read.
	 * @throws Exception
	 *             Format of strLine.
	 */
	protected void handleTraceLine(String strLine) throws Exception {

		currentTraceEntry = trace.lineToTraceEntry(strLine);
		// Set-up lines are buffered, not written, so they can be copied to the start of the next
		// test method's file. Once set-up starts, every later line is buffered until a new test
		// method begins.
		if (isSetUpMethod(currentTraceEntry)) {
			stillSetUp = true;
			testSetUp = testSetUp + strLine + "\n";
		} else {
			// shouldStartNewTrace also sets newTestMethod, which newTraceWriter uses for the next
			// filename, so it must run before newTraceWriter.
			if (shouldStartNewTrace(currentTraceEntry)) {
				stillSetUp = false;
				newTraceWriter();

				if (!testSetUp.equals("")) {
					writeOnStream(testSetUp);
				}
				testSetUp = "";
			}
			if (stillSetUp)
				testSetUp = testSetUp + strLine + "\n";
			else
				writeOnStream(strLine + "\n");
		}
	}
	
	/**
	 * Write String to file stream.
	 * 
	 * @param strLine
	 *            The String to be written to <b>traceWriter</b>.
	 */
	protected void writeOnStream(String strLine) {
		try {
			traceWriter.write(strLine);
		} catch (IOException e) {
			System.err.println("Could not write part of trace file: " + strLine);
			e.printStackTrace();
		}
	}

	
	/**
	 * @throws IOException
	 *             Is possible if i.e. file can not be found.
	 */
	protected void newTraceWriter() throws IOException {
		traceWriter.flush();
		traceWriter.close();
		// oldTestMethod must change before makeFileName is called. Both calls below give the same
		// name because nothing changes between them.
		oldTestMethod = newTestMethod;
		testCaseCounter = testCaseCounter + 1;
		FileWriter fstream = new FileWriter(makeFileName());
		traceWriter = new BufferedWriter(fstream);
		testMethodSplitFiles.add(new File(makeFileName()));

	}

 

	/**
	 * @return True, if method is a setUpMethod.
	 * @param traceEntry
	 *            A traceEntry to be checked.
	 */
	protected boolean isSetUpMethod(TraceEntry traceEntry) {
		// Only an exact callee match counts.
		if (traceEntry.getCallee().equals("Before Set-Up()"))
			return true;
		return false;
	}

	/**
	 * Used to access all new test methods.
	 * 
	 * @return ArrayList with all test methods.
	 */
	public ArrayList<File> getAllTestMethodFiles() {
		return testMethodSplitFiles;
	}
	

	/**
	 * Checks whether the entry belongs to a test method other than the
	 * current one.
	 * @param entry
	 *            A trace entry to be checked.
	 * @return True, if a new trace file should be started.
	 * @throws Exception
	 *             Error while checking the entry.
	 */
	protected boolean shouldStartNewTrace(TraceEntry entry)
			throws Exception {
		if (!isTestMethod(entry))
			return false;

		// Lines naming the current test method as caller or callee stay in its file, so repeated
		// calls do not open a new file.
		if (isOldMethod(entry))
			return false;

		return true;

	}

	/**
	 * @return True, if oldTestMethod string equals the callee or
	 *         caller string of the given traceEntry.
	 * @param traceEntry
	 *            The trace entry to be checked.
	 */
	private boolean isOldMethod(TraceEntry traceEntry) {
		if (oldTestMethod.equals(traceEntry.getCaller())
				|| (oldTestMethod.equals(traceEntry.getCallee())))
			return true;
		return false;
	}

	/**
	 * Check if either the Callee or the Caller of the given entry is in one of
	 * the lines of TestName string array of the junitXMLReader.
	 * 
	 * @param traceEntry
	 *            A traceEntry to be checked.
	 * @return True, if the caller or callee is one of the listed tests.
	 */
	public boolean isTestMethod(TraceEntry traceEntry) {
		// The caller is checked first, so if both match, the caller becomes newTestMethod.
		if (junitXMLreader.isTestMethod(traceEntry.getCaller())) {
			newTestMethod = traceEntry.getCaller();
			return true;
		} else if (junitXMLreader.isTestMethod(traceEntry.getCallee())) {
			newTestMethod = traceEntry.getCallee();
			return true;
		} else
			return false;
	}

	public void cleanUp() {
		deleteDir(getRootDirectory());

	}

	/**
	 * @return The toplevel directory of the file location.
	 */
	public File getRootDirectory() {
		// Example: "./temp/ETSETraceSplits/" gives "temp", so cleanUp deletes ./temp with all its
		// contents. fileLocation needs at least two "/", or substring throws.
		String firstDirectory = this.fileLocation.substring(this.fileLocation
				.indexOf("/") + 1);
		return new File(firstDirectory.substring(0, firstDirectory.indexOf("/")));
	}
	/**
	 * Recursively delete all files and subdirectories.
	 * 
	 * @param dir
	 *            The File to delete.
	 * @return True, if deletion was successfully.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			// Stops at the first failed deletion and leaves the rest in place.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		return dir.delete();
	}

	/**
	 * Find a test per name.
	 * 
	 * @param testName
	 *            The name of the test.
	 * @return TraceMap for the needed file, or null if not found.
	 */
	public LinkedHashMap<Integer, TraceEntry> getTestPerName(String testName) {
		File testMethodFile = null;
		// A missing file is printed and turned into a null return.
		try {
			testMethodFile = findTestFile(testName);
		} catch (FileNotFoundException e) {
			System.err.println("Testmethod '"+testName+"' not found.");
			e.printStackTrace();
		}

		if (testMethodFile != null)
			return getTraceFromFile(testMethodFile);
		else
			return null;
	}


	/**
	 * @param testMethodFile
	 *            The file, from which the trace map should be taken.
	 * @return trace for the given file.
	 */
	public LinkedHashMap<Integer, TraceEntry> getTraceFromFile(
			File testMethodFile) {
		return trace.fileToTraceMap(testMethodFile);
	}

	/**
	 * Look for the file named <b>testName</b>.
	 * 
	 * @param testName
	 *            The file to look for.
	 * @return The file with name <b>testName</b>.
	 * @throws FileNotFoundException
	 *             File was not found.
	 */
	public File findTestFile(String testName) throws FileNotFoundException {
		File dir = getRootDirectory();
		File foundFile = FileHandler.findFileInDir(testName, dir);
		if (foundFile != null)
			return foundFile;
		else
			throw new FileNotFoundException("No File found for name: " + testName);
	}




}
