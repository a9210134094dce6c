package etse.core.reports;

import etse.core.elements.plugin.Service;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * <p>Uses java.beans.XMLEncoder to serialize and load {@code Service} objects.</p>
 *
 */
public class StaticServiceDeclarationReportWriterReader {

	private StaticServiceDeclarationReportWriterReader() {
	};

	/**
	 * Writes an external XML representation of the {@code Service} objects using the
	 * Bean Provider XMLEncoder
	 * 
	 * @param fileName
	 *            the name of the Report that is written
	 */
	public static void writeReportServiceDeclarations(
			ArrayList<Service> staticServices, String fileName) {
		ServiceDeclarationReport report = new ServiceDeclarationReport(
				staticServices);
		try {
			FileOutputStream os = new FileOutputStream(new File(fileName));
			XMLEncoder encoder = new XMLEncoder(os);
			encoder.writeObject(report);
			encoder.close();
		} catch (FileNotFoundException e1) {
			throw new UncheckedIOException(e1);
		}

	}

	/**
	 * Loads an external Report of the {@code Service} objects using the
	 * Bean Provider XMLDecoder
	 * 
	 * @param filename
	 *            the name to find the Report to load.
	 * @return an ArrayList of static {@code Service}s Service objects from the
	 *         external file
	 */
	public static ArrayList<Service> readReportServiceDeclarations(String filename) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(new File(filename));
		} catch (FileNotFoundException e) {
			System.err.println("Could not find file: '" + filename + "' "
					+ e.getMessage());
		}
		ServiceDeclarationReport report = null;
		if (in != null) {
			XMLDecoder decoder = new XMLDecoder(in);
			report = (ServiceDeclarationReport) decoder.readObject();
			decoder.close();
		}
		if (report != null) {
			return report.getServices();
		} else {
			System.err.println("Could not read service declaration report.");
		}
		return new ArrayList<Service>();
	}
}
