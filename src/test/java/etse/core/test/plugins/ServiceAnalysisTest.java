package etse.core.test.plugins;

import static org.junit.Assert.assertEquals;

import etse.core.analyser.services.ServiceMetaDataAnalyser;
import etse.core.elements.plugin.Service;
import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.reports.StaticServiceDeclarationReportWriterReader;
import etse.core.views.ServiceUsageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

public class ServiceAnalysisTest {

	@Test
	public void findsTheServicesThePlugInClassesGetOrRegisterAndWritesThemBack() throws Exception {
		File folder = PlugInFolder.create();
		ServiceUsageView view = new ServiceUsageView(new StaticPlugInsData(folder.getPath()), "", "", "");
		ArrayList<Service> services = view.analyseStaticServiceDeclarations();
		List<String> expected = Arrays.asList("org.example.core registered org.example.core.CoreService",
				"org.example.core registered org.example.core.Greeting",
				"org.example.ui initialized org.example.core.CoreService",
				"org.example.ui initialized org.example.core.CoreService");
		assertEquals(expected, describe(services));

		File report = new File(folder, "services.xml");
		StaticServiceDeclarationReportWriterReader.writeReportServiceDeclarations(services, report.getPath());
		assertEquals(expected, describe(StaticServiceDeclarationReportWriterReader.readReportServiceDeclarations(report.getPath())));
		assertEquals(Collections.emptyList(), StaticServiceDeclarationReportWriterReader.readReportServiceDeclarations(new File(folder, "missing.xml").getPath()));
	}

	@Test
	public void findsTheServicesOfBundleActivatorsInPlugInJars() throws Exception {
		File jars = Files.createTempDirectory(new File("target").toPath(), "jars").toFile();
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().putValue("Bundle-SymbolicName", "org.example.core;singleton:=true");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(jars, "org.example.core_1.0.0.jar")), manifest)) {
			for (String name : new String[] { "Activator", "CoreService" }) {
				jar.putNextEntry(new JarEntry("org/example/core/" + name + ".class"));
				jar.write(Files.readAllBytes(PlugInFolder.resource("org/example/core/" + name + ".class").toPath()));
			}
		}
		ArrayList<Service> services = new ServiceMetaDataAnalyser(null, null)
				.getRegisteredAndInitializedServicesForBundleActivatorsOnly(jars.getPath(), "");
		assertEquals(Arrays.asList("org.example.core registered org.example.core.CoreService", "org.example.core registered org.example.core.Greeting"),
				describe(services));
	}

	private static List<String> describe(List<Service> services) {
		List<String> described = new ArrayList<String>();
		for (Service s : services)
			described.add(s.getPlugin() + (s.isInitialized() ? " initialized " : " registered ") + s.getFullName());
		Collections.sort(described);
		return described;
	}
}
