/*
 * Holds an ordered list of trace entries used as a match pattern. Equality and hash depend on the
 * list's contents and order, so patterns work as keys in the connector's sets and maps.
 */
package etse.core.gunitconnector;

import etse.core.elements.traceentry.TraceEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class TracePattern implements Iterable<TraceEntry>{
	
	ArrayList<TraceEntry> pattern;
	
	public TracePattern(){
		pattern = new ArrayList<TraceEntry>();
	}
	
	/**
	 * Copies the list, so later additions to either pattern don't affect the other, although the
	 * entries themselves are shared.
	 */
	public TracePattern(TracePattern clone){
		pattern = new ArrayList<TraceEntry>(clone.getPattern());
	}
	
	public TracePattern(TraceEntry traceEntry){
		this();
		pattern.add(traceEntry);
	}
	
	public TracePattern(Collection<TraceEntry> traceEntries){
		this();
		pattern.addAll(traceEntries);
	}

	public void addTraceEntry(TraceEntry traceEntry) {
		pattern.add(traceEntry);
	}

	/**
	 * Returns the live list; changing it, or calling addTraceEntry or remove, while the pattern is
	 * a hash key changes its hash and breaks lookups.
	 */
	public ArrayList<TraceEntry> getPattern() {
		return pattern;
	}
	
	@Override
	public String toString() {
		String patternAsString = "";
		for(TraceEntry entry : pattern){
			// Entries are joined with no separator, while toPrintString puts each one on its own
			// line.
			patternAsString += entry.getCallee() + " -> " + entry.getCaller();
		}
		return patternAsString;
	}
	
	public String toPrintString(){
		String patternAsString = "";
		for(TraceEntry entry : pattern){
			patternAsString += entry.getCallee() + " -> " + entry.getCaller();
			patternAsString += "\n";
		}
		return patternAsString;
	}
	
	public int size(){
		return pattern.size();
	}

	@Override
	public Iterator<etse.core.elements.traceentry.TraceEntry> iterator() {
		return pattern.iterator();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((pattern == null) ? 0 : pattern.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TracePattern other = (TracePattern) obj;
		if (pattern == null) {
			if (other.pattern != null)
				return false;
		} else if (!pattern.equals(other.pattern))
			return false;
		return true;
	}

	/**
	 * Removes only the first equal entry; if none is present the pattern stays unchanged.
	 */
	public void remove(TraceEntry previousEntry) {
		pattern.remove(previousEntry);
	}

}
