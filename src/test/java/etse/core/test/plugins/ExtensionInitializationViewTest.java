/*
 * Loads the static data of a fresh plug-in folder and checks the extension-point and extension
 * graphs and the coverage that ExtensionInitializationView derives from the initialisation trace
 * extensionInit.csv. Each graph is reduced to from->to:name strings in the order getConnections
 * returns them, so a change in connection order fails the test just as a wrong edge does.
 */
package etse.core.test.plugins;

import static org.junit.Assert.assertEquals;

import etse.core.elements.graph.Connection;
import etse.core.elements.graph.GraphModel;
import etse.core.elements.plugin.Extension;
import etse.core.elements.plugin.ExtensionPoint;
import etse.core.elements.plugin.PluginNode;
import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.views.ExtensionInitializationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ExtensionInitializationViewTest {

	@Test
	public void graphsAndCoverageFollowTheInitialisationLog() throws Exception {
		StaticPlugInsData data = new StaticPlugInsData(PlugInFolder.create().getPath());
		ExtensionInitializationView view = new ExtensionInitializationView(data,
				PlugInFolder.resource("traces/extensionInit.csv").getPath());

		// In core's plug-in view each connection runs from core to one of its points or from
		// greeters to ui, and all three have null names.
		assertEquals(Arrays.asList("org.example.core->greeters:null", "org.example.core->unused:null", "greeters->org.example.ui:null"),
				edges(view.createExtensionPointGraphFromDynamicExecutionPluginView(plugIn(data, "org.example.core"))));
		// Names such as 1/2, 1/1 and 0/1 are set by the view and compared as text.
		assertEquals(Arrays.asList("org.example.core->org.example.ui:1/2"),
				edges(view.createExtensionPointGraphFromDynamicExecution()));
		assertEquals(Arrays.asList("org.example.ui->org.example.core.greeters:1", "org.example.ui->org.example.core.unused:data"),
				edges(view.createExtensionGraphFromDynamicExecutionPluginView(plugIn(data, "org.example.ui"))));
		assertEquals(Arrays.asList("org.example.core.greeters->org.example.ui:1/1", "org.example.core.unused->org.example.ui:0/1"),
				edges(view.createExtensionsGraphFromDynamicExecution()));

		List<String> covered = new ArrayList<String>();
		for (Extension e : view.analyseCoverageOfExtensions())
			covered.add(e.getName());
		// Only the greeters extension counts as covered; the unused extension and its point appear
		// in neither coverage list.
		assertEquals(Arrays.asList("org.example.ui->org.example.core.greeters"), covered);
		covered.clear();
		for (ExtensionPoint p : view.analyseCoverageOfExtensionPoints())
			covered.add(p.getQualifiedPointId());
		assertEquals(Arrays.asList("org.example.core.greeters"), covered);
	}

	private static PluginNode plugIn(StaticPlugInsData data, String name) {
		// Looks the plug-in up by symbolic name and fails with that name if none matches.
		for (PluginNode node : data.getStatic_plugIns())
			if (node.getSymbolicName().equals(name))
				return node;
		throw new AssertionError(name);
	}

	private static List<String> edges(GraphModel graph) {
		List<String> edges = new ArrayList<String>();
		for (Connection c : graph.getConnections())
			edges.add(c.getFrom() + "->" + c.getTo() + ":" + c.getName());
		return edges;
	}
}
