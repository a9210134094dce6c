/*
 * Pairs a map from integer keys to trace entries with a growing list of synchronization points,
 * each built from an instruction line and name. Both constructors store the given map and start an
 * empty list, and the second constructor also adds one point.
 */
package etse.core.versioing;

import etse.core.elements.traceentry.TraceEntryPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;

//TODO: convert map to ArrayList
public class InstructionSynchronization {
	private ArrayList<SynchronizationPoint> synchPoints = null;

	private LinkedHashMap<Integer, TraceEntryPlugin> version = null;
	
	public ArrayList<SynchronizationPoint> getSynchPoints() {
		return synchPoints;
	}
	public void setSynchPoints(ArrayList<SynchronizationPoint> synchPoints) {
		
		this.synchPoints = synchPoints;
	}
	public LinkedHashMap<Integer, TraceEntryPlugin> getVersion() {
		
		return version;
	}
	public void setVersion(LinkedHashMap<Integer, TraceEntryPlugin> version) {
		this.version = version;
	}
	public InstructionSynchronization(LinkedHashMap<Integer, TraceEntryPlugin> version){
		this.version=version;
		this.synchPoints=new ArrayList<SynchronizationPoint>();
	}
	public InstructionSynchronization(String instructionName, int instructionLine,  LinkedHashMap<Integer, TraceEntryPlugin> version){
		this.version=version;
		this.synchPoints=new ArrayList<SynchronizationPoint>();
		this.synchPoints.add(new SynchronizationPoint(instructionLine, instructionName));
	}

	public void addSychpoint(String instructionName, int instructionLine){
		// Appends to the current list, so this throws NullPointerException after
		// setSynchPoints(null); the point takes the line before the name.
		this.synchPoints.add(new SynchronizationPoint(instructionLine, instructionName));
	}


}
