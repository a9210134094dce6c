/*
 * Adds the name of the plugin under test to a test method trace and sums up the plugins its calls
 * touch: as distinct names, as a flat list and as counts per plugin built from that list.
 */
package etse.core.elements.trace;

import etse.core.elements.traceentry.TraceEntryPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class TestMethodTracePlugin extends TestMethodTrace {
	private String pluginName;
	public TestMethodTracePlugin(String name,String pluginName) {
		super(name);
		this.pluginName = pluginName;
	}
	
	public Collection<String> getAllUniquePlugins() {
		// Same de-duplication as getAllUniqueCalls, over calling and called plugins.
		Iterator<TraceEntryPlugin> itr = this.calls.iterator();
		TraceEntryPlugin e = null;
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		while(itr.hasNext()) {
			e = itr.next();
			map.put(e.getCallingPlugin(), e.getCallingPlugin());
			map.put(e.getCalledPlugin(), e.getCalledPlugin());
		}
		return map.values();
	}

	public String getPluginName() {
		return pluginName;
	}
	
	public ArrayList<String> getAllPlugins() {
		ArrayList<String> allPluginCalls = new ArrayList<String>();
		
		for (TraceEntryPlugin e : this.calls) {
	
			// A calling plugin equal to pluginName is skipped, but the called plugin is always
			// added: in the trace of plugin p a call p->q gives [q] and a call q->p gives [q, p].
			if (!e.getCallingPlugin().equals(pluginName))
				allPluginCalls.add(e.getCallingPlugin());
			allPluginCalls.add(e.getCalledPlugin());
		}
		
		
		return allPluginCalls;
	}
	
	public LinkedHashMap<String, Integer> getPluginsAndNumOccurency() {
		LinkedHashMap<String, Integer> numOfOccurence = new LinkedHashMap<String, Integer>();
		for (String plugin : this.getAllPlugins()) {
			if (numOfOccurence.containsKey(plugin)) {
				// Counts follow getAllPlugins, so the list [q, p, q] gives {q=2, p=1}, keyed in
				// order of first appearance.
				numOfOccurence.put(plugin, numOfOccurence.get(plugin)+1);
			}
			else {
				numOfOccurence.put(plugin, 1);

			}
		}
		
		
		return numOfOccurence;
	}

	
}
