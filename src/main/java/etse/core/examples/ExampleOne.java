package etse.core.examples;

import etse.core.elements.graph.GraphModel;
import etse.core.elements.plugin.PluginNode;
import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.views.ExtensionInitializationView;

import java.util.ArrayList;

/**
 * Example which works on a demo data set.
 * A graph for the extension contributions of one plugin is constructed from the trace data.
 */

public class ExampleOne {
	
	
	/**
	 * Runs against fixed local paths, so both the plugin folder and the trace file must exist.
	 */
	public static void main(String[] args) {
		//Creation of the static plugInModel based on a folder.
		StaticPlugInsData plugInData = new StaticPlugInsData("D:/ARTOSC/workspace/ARTOSC_SVN/Implementation/AllMylynPlugins");
		
		//Creation of a view class. It needs the static plugIn data including its graph and the dynamic data.
		ExtensionInitializationView initView = new ExtensionInitializationView(plugInData,
		"D:/ARTOSC/workspace/ARTOSC_SVN/Implementation/ARTOSC-TESTING ASSEMBLA SVN/TraceData/extensionItitializationLog1276100754375.csv");
		
		//Take a plugin from the static data
		ArrayList<PluginNode> nodes = plugInData.getStatic_plugIns();
		
		// Needs at least eight static plugins, or get(7) throws IndexOutOfBoundsException. The
		// same node is used to build the graph below.
		System.out.println(nodes.get(7).getSymbolicName());
		
		GraphModel model = initView.createExtensionGraphFromDynamicExecutionPluginView(nodes.get(7));
		System.out.println("Found "+model.getConnections().size());
		
		
				
	}
	
	
}
