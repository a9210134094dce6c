/*
 * Checks that the static service analysis finds which plug-in classes register or get OSGi
 * services by name, that its results survive being written to and read back from an XML report,
 * and that the jar-only activator analysis finds the activators' registrations without leaving
 * files open. The first test takes its plug-ins from the folder PlugInFolder.create makes. The
 * second writes its own jar into a new folder. Both compare results through describe, which turns
 * the services into a sorted list of strings, so the order of discovery does not matter but
 * duplicates still count.
 */
package etse.core.test.plugins;

import static org.junit.Assert.assertEquals;

import etse.core.analyser.services.ServiceMetaDataAnalyser;
import etse.core.elements.plugin.Service;
import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.reports.StaticServiceDeclarationReportWriterReader;
import etse.core.views.ServiceUsageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Proxy;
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
import org.osgi.framework.BundleActivator;

import com.sun.management.UnixOperatingSystemMXBean;

public class ServiceAnalysisTest {

	@Test
	public void findsTheServicesThePlugInClassesGetOrRegisterAndWritesThemBack() throws Exception {
		File folder = PlugInFolder.create();
		// The view reads the plug-ins from the folder's static data; its three trailing arguments
		// are left empty here.
		ServiceUsageView view = new ServiceUsageView(new StaticPlugInsData(folder.getPath()), "", "", "");
		ArrayList<Service> services = view.analyseStaticServiceDeclarations();
		// org.example.core registers CoreService and Greeting once each, from Activator's two
		// registerService calls. org.example.ui gets each of them twice, through UiPart's
		// getServiceReference and ServiceTracker calls that take a name string, which is why each
		// name appears twice.
		List<String> expected = Arrays.asList("org.example.core registered org.example.core.CoreService",
				"org.example.core registered org.example.core.Greeting",
				"org.example.ui initialized org.example.core.CoreService",
				"org.example.ui initialized org.example.core.CoreService",
				"org.example.ui initialized org.example.core.Greeting",
				"org.example.ui initialized org.example.core.Greeting");
		// Both sides are sorted lists, so this checks the services and how often each appears, not
		// their order.
		assertEquals(expected, describe(services));

		File report = new File(folder, "services.xml");
		// Writing the report and reading the same path back must give the same described list,
		// duplicates included.
		StaticServiceDeclarationReportWriterReader.writeReportServiceDeclarations(services, report.getPath());
		assertEquals(expected, describe(StaticServiceDeclarationReportWriterReader.readReportServiceDeclarations(report.getPath())));
		// Reading a report file that does not exist is expected to give an empty list, not an
		// exception.
		assertEquals(Collections.emptyList(), StaticServiceDeclarationReportWriterReader.readReportServiceDeclarations(new File(folder, "missing.xml").getPath()));
	}

	@Test
	public void findsTheServicesOfBundleActivatorsInPlugInJars() throws Exception {
		// A fresh folder under target, so each run sees only the jar it writes.
		File jars = Files.createTempDirectory(new File("target").toPath(), "jars").toFile();
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// The symbolic name carries a directive after the semicolon, yet the expected services
		// name the plug-in plain org.example.core.
		manifest.getMainAttributes().putValue("Bundle-SymbolicName", "org.example.core;singleton:=true");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(jars, "org.example.core_1.0.0.jar")), manifest)) {
			// InheritingActivator has no start method of its own, so the jar holds one activator
			// that registers services directly and one that only inherits start.
			for (String name : new String[] { "org/example/core/Activator", "org/example/core/CoreService", "org/example/jars/InheritingActivator" }) {
				jar.putNextEntry(new JarEntry(name + ".class"));
				jar.write(Files.readAllBytes(PlugInFolder.resource(name + ".class").toPath()));
			}
		}
		// A first run opens what loading the analysis's classes needs; the second leaves no file open.
		ServiceMetaDataAnalyser analyser = new ServiceMetaDataAnalyser(null, null);
		analyser.getRegisteredAndInitializedServicesForBundleActivatorsOnly(jars.getPath(), "");
		// Counted after the warm-up run, so only descriptors opened by the second run would change
		// the count.
		long openFiles = openFiles();
		ArrayList<Service> services = analyser.getRegisteredAndInitializedServicesForBundleActivatorsOnly(jars.getPath(), "");
		// openFiles gives -1 where the JVM has no Unix bean, and the descriptor check is then
		// skipped.
		if (openFiles >= 0)
			assertEquals(openFiles, openFiles());
		// Two activator classes, Activator and InheritingActivator, each yield both registrations,
		// which gives two of each name.
		assertEquals(Arrays.asList("org.example.core registered org.example.core.CoreService", "org.example.core registered org.example.core.CoreService",
				"org.example.core registered org.example.core.Greeting", "org.example.core registered org.example.core.Greeting"), describe(services));

		// an activator whose class file cannot be found, as a proxy class has none, gives no services
		Class<?> proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { BundleActivator.class }, (p, m, a) -> null).getClass();
		assertEquals(Collections.emptyList(), analyser.analyseOnlyBundleActivatorClasses(proxy, "org.example.core"));
	}

	/** @return the number of open file descriptors of this process, or -1 where it is not known */
	private static long openFiles() {
		OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
		// UnixOperatingSystemMXBean is the com.sun.management subtype that Unix-like JVMs return;
		// any other bean gives -1.
		return os instanceof UnixOperatingSystemMXBean ? ((UnixOperatingSystemMXBean) os).getOpenFileDescriptorCount() : -1;
	}

	/**
	 * Gets each entry as plug-in, then "initialized" for a service that is got or "registered" for
	 * one that is registered, then the service's full name.
	 */
	private static List<String> describe(List<Service> services) {
		List<String> described = new ArrayList<String>();
		for (Service s : services)
			described.add(s.getPlugin() + (s.isInitialized() ? " initialized " : " registered ") + s.getFullName());
		// Sorting makes lists from different runs or from the report comparable without regard to
		// order.
		Collections.sort(described);
		return described;
	}
}
