/*
 * Checks what StaticPlugInsData reads from the plug-in folder made by PlugInFolder.create: the
 * plug-ins with their imported and exported packages, classes and required plug-ins, then the
 * extensions, the extension points and the namespace. The second test replaces the plug-in list
 * through setStatic_plugIns with plug-ins built by plugIns. This lets it check how the namespace
 * is derived from names it chooses.
 */
package etse.core.test.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import etse.core.elements.plugin.Extension;
import etse.core.elements.plugin.ExtensionPoint;
import etse.core.elements.plugin.PluginNode;
import etse.core.elements.plugin.StaticPlugInsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class StaticPlugInsDataTest {

	@Test
	public void readsPlugInsExtensionsAndPointsOfAFolder() throws Exception {
		StaticPlugInsData data = new StaticPlugInsData(PlugInFolder.create().getPath());

		// The plug-ins are keyed by symbolic name, so the assertions don't depend on the order
		// they are read in.
		Map<String, PluginNode> plugIns = new HashMap<String, PluginNode>();
		for (PluginNode node : data.getStatic_plugIns())
			plugIns.put(node.getSymbolicName(), node);
		assertEquals(new HashSet<String>(Arrays.asList("org.example.core", "org.example.ui", "org.example.tests")),
				plugIns.keySet());
		PluginNode core = plugIns.get("org.example.core");
		assertEquals(Arrays.asList("org.osgi.framework", "org.osgi.util.tracker"), core.getImportPackages());
		assertEquals(Arrays.asList("org.example.core"), core.getExportPackages());
		// Classes are compared as sets, so their order is not checked.
		assertEquals(new HashSet<String>(Arrays.asList("org.example.core.Activator", "org.example.core.CoreService")),
				new HashSet<String>(core.getClasses()));
		assertEquals(Arrays.asList("org.example.core"), plugIns.get("org.example.ui").getRequiredPlugins());
		assertEquals(Arrays.asList("org.example.core", "org.example.ui"),
				plugIns.get("org.example.tests").getRequiredPlugins());

		List<Extension> extensions = data.getStatic_extensions();
		// Extensions and points are checked by index, so their order is part of what is tested.
		assertEquals(2, extensions.size());
		// The extension's name joins the contributing plug-in and the qualified point id with
		// "->".
		assertEquals("org.example.ui->org.example.core.greeters", extensions.get(0).getName());
		assertEquals(Arrays.asList("org.example.ui.Greeter", "org.example.ui.UiPart"), extensions.get(0).getAllClasses());
		assertTrue(extensions.get(0).hasClasses());
		assertEquals("org.example.ui; for Point; org.example.core.unused", extensions.get(1).getIdentifier());
		assertFalse("an extension with an empty class list has no classes", extensions.get(1).hasClasses());

		List<ExtensionPoint> points = data.getStatic_exPoints();
		assertEquals(2, points.size());
		assertEquals("org.example.core.greeters", points.get(0).getQualifiedPointId());
		assertEquals("Greeters", points.get(0).getName());
		assertEquals("schema/greeters.exsd", points.get(0).getSchema());
		assertEquals("org.example.core.unused", points.get(1).getQualifiedPointId());

		// Both derivations give "org.example", the leading segments that all three plug-in names
		// share.
		assertEquals("org.example", data.getNameSpace());
		assertEquals("org.example", data.getNameSpaceFromExportPackage());
	}

	@Test
	public void nameSpaceIsTheLeadingSegmentsAllNamesShare() throws Exception {
		StaticPlugInsData data = new StaticPlugInsData(PlugInFolder.create().getPath());
		// a.x.c and a.y.c first differ at their second segment, so only "a" is shared.
		data.setStatic_plugIns(plugIns("a.x.c", "a.y.c"));
		assertEquals("a", data.getNameSpace());
		// "org" and "com" differ at the first segment, so no segment is shared and both
		// derivations give an empty string. Each export here equals its plug-in's name.
		data.setStatic_plugIns(plugIns("org.example.core", "com.example.core", "org.example.ui"));
		assertEquals("", data.getNameSpace());
		assertEquals("", data.getNameSpaceFromExportPackage());
	}

	/** @return plug-ins of the given names, each exporting a package of its name */
	private static ArrayList<PluginNode> plugIns(String... names) {
		// The nodes carry only a symbolic name and one exported package. No imports, classes or
		// required plug-ins are set.
		ArrayList<PluginNode> nodes = new ArrayList<PluginNode>();
		for (String name : names) {
			PluginNode node = new PluginNode();
			node.setSymbolicName(name);
			node.addExportPackage(name);
			nodes.add(node);
		}
		return nodes;
	}
}
