/*
 * Round-trips a list of services through the static service declaration report. It builds three
 * services, writes them to a file under a path relative to the working directory, and checks that
 * the file exists. It then reads the file back and asserts on the first entry, and tearDown
 * deletes the file after each test.
 */
package etse.core.test.reportwriter;

import etse.core.elements.plugin.Service;
import etse.core.reports.StaticServiceDeclarationReportWriterReader;

import java.io.File;
import java.util.ArrayList;

import junit.framework.TestCase;

public class StaticServiceDeclarationReportWriterReaderTest extends TestCase 
{
	private String filename = "./testdata/results/StaticServiceDeclarationsAnalysisFile";
	
	public void testWriteReportOfStaticServices()
	{
		ArrayList<Service> services = getTestServices();
		StaticServiceDeclarationReportWriterReader.writeReportServiceDeclarations(services, filename);
		checkIfFileExists();
		// Clearing the list makes the following assertions check only what was read back from the
		// file.
		services = null;
		services = readinReportFile();
		assertNotNull(services);
		// Only the first entry's full name is checked, so this relies on the read keeping the
		// written order.
		assertTrue( services.get(0).getFullName().equals("org.etse.test.Service1()") );
	}

	private ArrayList<Service> readinReportFile() 
	{
		return StaticServiceDeclarationReportWriterReader.readReportServiceDeclarations(filename);
	}

	private void checkIfFileExists() 
	{
		File file = new File(filename);
		assertTrue(file.exists());
	}

	private ArrayList<Service> getTestServices() 
	{
		ArrayList<Service> services = new ArrayList<Service>();
		
		Service s1 = new Service("org.etse.test.Service1()");
		s1.setInitialized(true);
		s1.setRuntimeClass("RuntimeClass");
		s1.setPlugin("etse.plugin");
		
		Service s2 = new Service("org.etse.test.Service2()");
		s2.setInitialized(true);
		s2.setRuntimeClass("RuntimeClass");
		s2.setPlugin("etse.plugin");

		Service s3 = new Service("org.etse.test.Service3()");
		// Unlike the other two, this service is not initialized, so the written list mixes both
		// states.
		s3.setInitialized(false);
		s3.setRuntimeClass("RuntimeClass");
		s3.setPlugin("etse.plugin");

		services.add(s1);
		services.add(s2);
		services.add(s3);
		
		return services;
	}

	@Override
	public void tearDown()
	{
		File file = new File(filename);
		// The boolean result of delete is ignored, so a failed delete leaves the file for the next
		// run.
		file.delete();
	}

}
