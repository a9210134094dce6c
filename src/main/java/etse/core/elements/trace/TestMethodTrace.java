/*
 * Collects the plugin trace entries recorded for one named test method, in the order they were
 * added, and derives the distinct caller and callee names from them.
 */
package etse.core.elements.trace;

import etse.core.elements.traceentry.TraceEntryPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class TestMethodTrace {
	/**
	 * Package-private and returned as the same list by getCalls, so subclasses and holders of that
	 * list add to what addCall fills; setCalls replaces it.
	 */
	ArrayList<TraceEntryPlugin> calls = new ArrayList<TraceEntryPlugin>();

	String name;
	
	public TestMethodTrace(String name) {
		this.name = name;
	}

	public ArrayList<TraceEntryPlugin> getCalls() {
		return calls;
	}

	public void setCalls(ArrayList<TraceEntryPlugin> calls) {
		this.calls = calls;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean addCall(TraceEntryPlugin e) {
		return calls.add(e);
	}

	public Collection<String> getAllUniqueCalls() {
		// Caller and callee names in order of first appearance, each name once.
		Iterator<TraceEntryPlugin> itr = this.calls.iterator();
		TraceEntryPlugin e = null;
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		while(itr.hasNext()) {
			e = itr.next();
			map.put(e.getCaller(), e.getCaller());
			map.put(e.getCallee(), e.getCallee());
		}
		// The values view belongs to a map built on each call, so later addCall calls do not
		// change a collection already returned.
		return map.values();
	}
	
}
