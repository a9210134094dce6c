/*
 * Writes printer output to a file that is opened on the first write and flushed after every write,
 * so the report on disk grows as it is written.
 */
package etse.core.utils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FilePrinter extends Printer{

	private String reportName = "";
	private String foldername = "";
	FileWriter fstream = null;
	BufferedWriter out = null;
	private String fileExtension = ".txt";
	
	
	public FilePrinter(String resultReportName, String foldername){
		this.reportName = resultReportName;
		this.foldername = foldername;
	}
	
	public FilePrinter(String resultReportName, String foldername,String fextension){
		this.reportName = resultReportName;
		this.foldername = foldername;
		// Adds the dot when it is missing, so "csv" and ".csv" both give ".csv".
		if(!fextension.startsWith("."))
			this.fileExtension = "."+fextension;
		else
			this.fileExtension = fextension;
	}

	@Override
	public void printerWrite(String string) {
		checkFileStream();
		try {
			out.write(string);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void checkFileStream() {
		if ((out == null)) {
			try {
				// The path is the folder, name and extension joined with no separator, so the
				// folder string needs its own trailing one. An existing file at that path is
				// overwritten.
				fstream = new FileWriter(foldername + reportName
						+  this.fileExtension);
			} catch (IOException e) {
				// A file that cannot be opened stops the write with an unchecked exception. Errors
				// while writing are only printed.
				throw new UncheckedIOException("Could not write result report.", e);
			}
			out = new BufferedWriter(fstream);
		}

	}
	
	public void closeFilePrinter(){
		// Nothing is open before the first write.
		if (out == null)
			return;
		try {
			out.close();
			fstream.close();
		} catch (IOException e) {
			System.err.println("Could not close the file printer stream.");
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		this.closeFilePrinter();
		
	}

	@Override
	public void printerWritln(String string) {
		// Lines end in CRLF on every platform.
		this.printerWrite(string+"\r\n");
		
	}
	
}
