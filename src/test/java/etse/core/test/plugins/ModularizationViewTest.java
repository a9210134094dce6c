/*
 * Checks the dependency matrix and the test-component correlation of PlugInModularizationView, and
 * the test-plug-in queries of TestSuiteModularizationView, over three plug-ins where ui requires
 * core and tests requires both. Printed output is captured through PlugInFolder.stdout and parsed;
 * returned maps and sets are compared whole. The second and third tests move the tests plug-in to
 * its own folder, or point the test data at a folder that does not exist, to see which plug-ins
 * then count as test components.
 */
package etse.core.test.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import etse.core.elements.plugin.PluginNode;
import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.views.PlugInModularizationView;
import etse.core.views.TestSuiteModularizationView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class ModularizationViewTest {

	private static final String CORE = "org.example.core";
	private static final String UI = "org.example.ui";
	private static final String TESTS = "org.example.tests";

	@Test
	public void dependencyMatrixAndTestComponentCorrelation() throws Exception {
		File folder = PlugInFolder.create();
		StaticPlugInsData data = new StaticPlugInsData(folder.getPath());
		PlugInModularizationView view = new PlugInModularizationView(data, PlugInFolder.resource("traces/usage.csv").getPath());

		// cell [k][i] of the matrix: plug-in i requires plug-in k
		String[] rows = PlugInFolder.stdout(view::getDepencencyMatrix).split("\\R");
		// names[0] stays unset because row 0 is the header.
		String[] names = new String[rows.length];
		Set<String> requirements = new HashSet<String>();
		for (int k = 1; k < rows.length; k++)
			names[k] = rows[k].substring(0, rows[k].indexOf(':'));
		for (int k = 1; k < rows.length; k++) {
			// Cells are separated by a comma and two spaces; cells[0] holds the name, so cells[i]
			// for i from 1 lines up with names[i].
			String[] cells = rows[k].split(",  ");
			for (int i = 1; i < rows.length; i++)
				if (cells[i].equals("true"))
					requirements.add(names[i] + " requires " + names[k]);
		}
		// A header row plus one row for each of the three plug-ins.
		assertEquals(4, rows.length);
		assertEquals(set(UI + " requires " + CORE, TESTS + " requires " + CORE, TESTS + " requires " + UI), requirements);

		PluginNode tests = null;
		for (PluginNode node : data.getStatic_plugIns())
			if (node.getSymbolicName().equals(TESTS))
				tests = node;
		// Copied into a final variable so the lambda below can capture it.
		final PluginNode testPlugIn = tests;
		String correlation = PlugInFolder.stdout(() -> view.analyseCorrelationTestComponentToComponents(folder.getPath(), "org.example", testPlugIn));
		// core and ui are marked X and the tests plug-in itself is marked -.
		assertTrue(correlation, correlation.contains("- Sub-component: " + CORE + " X\n"));
		assertTrue(correlation, correlation.contains("- Sub-component: " + UI + " X\n"));
		assertTrue(correlation, correlation.contains("- Sub-component: " + TESTS + " -\n"));
	}

	@Test
	public void testPlugInsTheirTestsAndThePlugInsTheTestsReach() throws Exception {
		File underTest = PlugInFolder.create();
		// A sibling folder with the suffix -tests receives only the tests plug-in.
		File testFolder = new File(underTest.getPath() + "-tests");
		Files.createDirectories(testFolder.toPath());
		// After the move the plug-ins under test are core and ui, and the test folder holds only
		// tests.
		Files.move(new File(underTest, TESTS).toPath(), new File(testFolder, TESTS).toPath());
		TestSuiteModularizationView view = new TestSuiteModularizationView(new StaticPlugInsData(underTest.getPath()),
				new StaticPlugInsData(testFolder.getPath()), PlugInFolder.resource("traces/usage.csv").getPath(),
				PlugInFolder.resource("traces/junit.xml"));

		String check = TESTS + ".GreeterCheck";
		HashMap<String, HashSet<String>> classes = view.findPluginsContributingTestsIncludingClassnames();
		assertEquals(map(TESTS, set(check)), classes);
		assertEquals(map(TESTS, set(check + ".testGreet", check + ".testOther")),
				view.findPluginsContributingTestsIncludingFullQualifiedMethodNames(classes));
		// testGreet reaches ui and core, testOther only core.
		Map<String, Set<String>> reached = map(check + ".testGreet", set(UI, CORE));
		reached.put(check + ".testOther", set(CORE));
		assertEquals(reached, view.findPluginsContributingTestsAndTestMethods());
		// With tests recognised as a test component, it is absent from this set.
		assertEquals(set("org.junit", CORE, UI), view.findPluginsContributingTestsExcludingTestComponents());
	}

	@Test
	public void aMissingTestPlugInFolderGivesNoTestComponents() throws Exception {
		File underTest = PlugInFolder.create();
		StaticPlugInsData testPlugIns = new StaticPlugInsData(underTest.getPath());
		// Points the test plug-in data at a folder that does not exist.
		testPlugIns.setPlugInFolder(new File(underTest.getPath() + "-missing"));
		TestSuiteModularizationView view = new TestSuiteModularizationView(new StaticPlugInsData(underTest.getPath()),
				testPlugIns, PlugInFolder.resource("traces/usage.csv").getPath(), PlugInFolder.resource("traces/junit.xml"));

		assertEquals(new HashMap<String, HashSet<String>>(), view.findPluginsContributingTestsIncludingClassnames());
		// With no test components found, tests itself now counts among the contributing plug-ins.
		assertEquals(set("org.junit", CORE, UI, TESTS), view.findPluginsContributingTestsExcludingTestComponents());
	}

	private static HashSet<String> set(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}

	/**
	 * Returns a mutable HashMap so a caller can add further entries, as the testOther entry is
	 * added above.
	 */
	private static Map<String, Set<String>> map(String key, Set<String> value) {
		Map<String, Set<String>> map = new HashMap<String, Set<String>>();
		map.put(key, value);
		return map;
	}
}
