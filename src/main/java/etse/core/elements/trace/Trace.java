/*
 * Reads a trace file line by line into numbered entries, each line holding callee, caller and
 * runtime class separated by semicolons. fileToTraceMap drives the read and hands each line to
 * lineToTraceEntry, which subclasses override for their own column layouts, and on the way it
 * flags entries whose callee is the set-up marker.
 */
package etse.core.elements.trace;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.utils.FileHandler;

import java.io.BufferedReader;
import java.io.File;
import java.util.LinkedHashMap;

public class Trace {
	protected String fileName = null;
	protected File traceFile = null;
	protected boolean isMethodExectionTrace = false;
	
	public Trace(String filePath) {
		this.fileName = filePath;
		this.traceFile = new File(filePath);
	}
	
	public Trace(String filePath, boolean isMethodExTrace) {
		this(filePath);
		this.isMethodExectionTrace = isMethodExTrace;
	}
	
	public LinkedHashMap<Integer, TraceEntry> fileToTraceMap() {
		return this.fileToTraceMap(new File(this.fileName));
	}
	public LinkedHashMap<Integer, TraceEntry> fileToTraceMap(File file) {
		LinkedHashMap<Integer, TraceEntry> map = new LinkedHashMap<Integer, TraceEntry>();
		
		// Keys run from 0 in file order, and the LinkedHashMap keeps that order when iterated.
		Integer num = new Integer(0);
		
		TraceEntry entry = null;

		try (BufferedReader in = FileHandler.openFile(file)) {
			String strLine;
			while ((strLine = in.readLine()) != null) {
				entry = this.lineToTraceEntry(strLine);
				this.setSetUpIndicator(entry);
				
				map.put(num, entry);
				num++;
			}
			return map;

		} catch (Exception e) {
			// A malformed line throws from lineToTraceEntry and stops the loop, so the map
			// returned below holds only the lines parsed before it.
			e.printStackTrace();
		}
		return map;
	}
	
	
	/**
	 * Markiere den Eintrag als SetUp, wenn der callee
	 * "Before Set-Up()" ist.
	 * 
	 * @param entry Trace Eintrag
	 */
	private void setSetUpIndicator(TraceEntry entry) {
		if (entry.getCallee().equals("Before Set-Up()")) {
			entry.setSetUpMethod(true);
		}
	}
	
	
	public  TraceEntry lineToTraceEntry(String line) throws Exception {
		String[] splitted = line.split(";");

		// String.split drops trailing empty fields, so a line such as a;b; gives two fields and is
		// rejected here.
		if (splitted.length == 3) {
			String callee = splitted[0];
			String caller = splitted[1];
			String runtimeClass = splitted[2];
			return new TraceEntry(caller, callee, runtimeClass);
		} else {
			throw new Exception(
					"Input Line in wrong format: '" + line + "'");
		}
	}
	// end lineToTraceEntry(String line)
	

	public  String getFileName() {
		// Only the last path element is returned, while getFilePath returns the path as it was
		// passed in.
		return this.traceFile.getName();
	}
	// end getFileName()

	public  String getFilePath() {
		return this.fileName;
	}

	public boolean isMethodExecution() {
		return this.isMethodExectionTrace;
	}
	
	
}
