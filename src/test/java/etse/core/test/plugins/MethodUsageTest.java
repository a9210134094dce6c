/*
 * Runs MethodUsageAnalyser over the usage trace for every static extension plus CoreService,
 * writes the result with PlugInElementUsageWriter, and then has ServiceUsageView and
 * ExtensionUsageView parse that same report. The report file is the hand-off between the two
 * halves, so its exact lines are pinned down before either view reads it.
 */
package etse.core.test.plugins;

import static org.junit.Assert.assertEquals;

import etse.core.analyser.methodusage.ExtensionUsage;
import etse.core.analyser.methodusage.MethodUsageAnalyser;
import etse.core.analyser.methodusage.PluginEnhancementUsage;
import etse.core.classloader.ClazzLoader;
import etse.core.elements.plugin.PluginEnhancement;
import etse.core.elements.plugin.Service;
import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.reports.PlugInElementUsageWriter;
import etse.core.views.ExtensionUsageView;
import etse.core.views.ServiceUsageView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class MethodUsageTest {

	/**
	 * Full signatures as they appear in the usage trace and in the report lines.
	 */
	private static final String GREET = "void org.example.tests.GreeterCheck.testGreet()";
	private static final String OTHER = "void org.example.tests.GreeterCheck.testOther()";
	private static final String GREETER = "java.lang.String org.example.ui.Greeter.greet()";
	private static final String SERVICE = "java.lang.String org.example.core.CoreService.greet(java.lang.String)";

	/** The usage report of the greeters extension and CoreService, then read back by the views. */
	@Test
	public void reportsTheCallsOfEachEnhancementPerTestMethodAndReadsThemBack() throws Exception {
		File folder = PlugInFolder.create();
		StaticPlugInsData data = new StaticPlugInsData(folder.getPath());
		String junit = PlugInFolder.resource("traces/junit.xml").getPath();
		String trace = PlugInFolder.resource("traces/usage.csv").getPath();
		// A copy of the static extensions, so adding the service does not alter the list held by
		// data.
		ArrayList<PluginEnhancement> enhancements = new ArrayList<PluginEnhancement>(data.getStatic_extensions());
		enhancements.add(new Service("org.example.core.CoreService"));

		MethodUsageAnalyser analyser = new MethodUsageAnalyser(data, enhancements, trace, junit,
				new ClazzLoader(data.getPlugInFolder(), ""));
		File report = new File(folder, "usage.csv");
		PlugInElementUsageWriter.writeReportofServiceUsage(analyser.analyseTraceFileForUsageOfServices().entrySet(), report.getPath());
		// One section per enhancement: a header, one line per call that reaches it, then a blank
		// line; testGreet's call into Greeter.greet is listed under the extension, and Greeter's
		// onward call to CoreService appears under both sections.
		assertEquals(Arrays.asList("Extension; org.example.ui; for Point; org.example.core.greeters",
				line(GREET, GREET, GREETER, "org.example.ui.Greeter"),
				line(GREET, GREETER, SERVICE, "org.example.core.CoreService"),
				"",
				"Service; org.example.core.CoreService",
				line(GREET, GREETER, SERVICE, "org.example.core.CoreService"),
				line(OTHER, OTHER, SERVICE, "org.example.core.CoreService"),
				""), Files.readAllLines(report.toPath()));

		ArrayList<PluginEnhancementUsage> services = new ServiceUsageView(data, junit, "", trace)
				.analyseUsageAnalysisFile(report.getPath());
		assertEquals(1, services.size());
		assertEquals("org.example.core.CoreService", services.get(0).getPluginEnhancement().getIdentifier());
		// Test method names read back keep the space that follows the semicolon in the report.
		assertEquals(new HashSet<String>(Arrays.asList(" " + GREET, " " + OTHER)), services.get(0).getTestMethods());

		ArrayList<PluginEnhancementUsage> extensions = new ExtensionUsageView(data, junit, trace)
				.analyseUsageAnalysisFile(report.getPath());
		assertEquals(1, extensions.size());
		assertEquals("org.example.core.greeters", ((ExtensionUsage) extensions.get(0)).getExtensionPoint());
		// Only testGreet reaches the greeters extension; testOther calls CoreService directly.
		assertEquals(new HashSet<String>(Arrays.asList(" " + GREET)), extensions.get(0).getTestMethods());
	}

	/**
	 * One report line: test method, the call as caller->callee, and the runtime class of the
	 * call's target.
	 */
	private static String line(String testMethod, String caller, String callee, String runtimeClass) {
		return "Line used in Method; " + testMethod + "; " + caller + "->" + callee + "; runtime class of target; " + runtimeClass;
	}
}
