/*
 * Reads an extension initialisation trace, whose lines hold caller, extension point, contributor
 * and time, into extension entries as soon as the object is constructed. The distinct extension
 * points and the contributor-to-extension-point pairs are computed from that stored map on first
 * request and cached until a setter replaces them.
 */
package etse.core.elements.trace;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.elements.traceentry.TraceEntryExtension;
import etse.core.elements.traceentry.TraceEntryPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class TraceExtensionInitialization extends PluginTrace{

	private Collection<String> dyn_extensions = null;
	private ArrayList<String> dyn_exPoints = null;
	private LinkedHashMap<Integer,TraceEntry> traceMap = null;

	public TraceExtensionInitialization(String name) {
		super(name);
		// fileToTraceMap from PluginTrace calls the lineToTraceEntry override below, so every
		// stored entry is a TraceEntryExtension; reading stops at the first malformed line and
		// keeps the entries parsed up to it.
		this.traceMap = this.fileToTraceMap();
	}
	
	@Override
	public  TraceEntryPlugin lineToTraceEntry(String line) throws Exception {
		String[] splitted = line.split(";");

		// Four fields are required; the time column is kept as text on the entry.
		if (splitted.length ==4) {
			String caller = splitted[0];
			String extensionPoint = splitted[1];
			String contributor =splitted[2];
			String time = splitted[3];
			TraceEntryPlugin e = new TraceEntryExtension(caller, extensionPoint,contributor);
			e.setTime(time);
			return e;
		} else {
			throw new Exception(
					"Input Line in wrong format: '" + line + "'");
		}
	}
	// end lineToTraceEntry(String line)

	public LinkedHashMap<Integer,TraceEntry> getTraceMap() {
		return traceMap;
	}

	public void setTraceMap(LinkedHashMap<Integer,TraceEntry> traceMap) {
		this.traceMap = traceMap;
	}
	

	public void setDyn_extensions(Collection<String> dyn_extensions) {
		this.dyn_extensions = dyn_extensions;
	}

	public Collection<String> getDyn_extensions() {
		if (this.dyn_extensions == null) {
			this.dyn_extensions = this.getExtensionsFromTestRun();
		}
		return this.dyn_extensions;
	}
	
	public ArrayList<String> getDyn_exPoints() {
		if (this.dyn_exPoints == null) {
			this.dyn_exPoints = this.getExtensionPointsFromTestRun();
		}
		return this.dyn_exPoints;
	}

	public void setDyn_exPoints(ArrayList<String> dyn_exPoints) {
		this.dyn_exPoints = dyn_exPoints;
	}

	private ArrayList<String> getExtensionPointsFromTestRun() {
		Collection<TraceEntry> extensions = this.traceMap.values();
		HashSet<String> usedExPoints = new HashSet<String>();
		
		for (TraceEntry tEntry : extensions) {
			// Each entry is cast to TraceEntryExtension, so a map passed to setTraceMap must hold
			// only such entries. Going through a HashSet removes duplicates, and the list order
			// then follows hashing, not the file.
			usedExPoints.add(((TraceEntryExtension)tEntry).getsDeclExtPName());

		}
		ArrayList<String>a = new ArrayList<String>();
		a.addAll(usedExPoints);
		return a;
	}
	// end getExtensionPointsFromTestRun()

	private Collection<String> getExtensionsFromTestRun() {
		Collection<TraceEntry> extensions = this.traceMap.values();		
		Iterator<TraceEntry> itr = extensions.iterator();
		TraceEntryExtension extension = null;
		LinkedHashMap<String,String> uniqueUsedExtensions = new LinkedHashMap<String, String>();
		while(itr.hasNext()) {
			extension = (TraceEntryExtension)itr.next();
			// The key joins contributor and extension point with '->', so contributor c on point p
			// gives c->p; a repeated pair keeps the position where it first appeared.
			uniqueUsedExtensions.put(extension.getContributor() + "->"+ extension.getsDeclExtPName(), extension.getContributor()+ "->" + extension.getsDeclExtPName());
		}
		return uniqueUsedExtensions.keySet();
	}
	
	
	
}
// end Klasse	<strong>TraceExtensionInitialization</strong>.
