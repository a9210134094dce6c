/*
 * Drops set-up and tear-down spans by scanning entries in key order. Two flags record whether a
 * span is open, and they persist on the instance across calls. The given map is changed in place
 * and keeps its original keys.
 */
package etse.core.gunitconnector.tracereducer;

import etse.core.elements.traceentry.TraceEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SetUpRemover {

	private boolean stillSetUp = false;
	private boolean stillTearDown = false;

	/**
	 * Goes through a trace and removes all entries that belong to a setup or teardown call
	 * @param sourceTrace
	 * @return cleaned trace
	 */
	public LinkedHashMap<Integer, TraceEntry> removeSetupAndTearDown(LinkedHashMap<Integer, TraceEntry> sourceTrace) {
		ArrayList<Integer> elementsToRemove = new ArrayList<Integer>();
		// Example: callees A, Before Set-Up(), B, After Set-Up(), C lose the middle three and keep
		// A and C; an entry inside a set-up span is never checked for tear-down.
		for (Integer i : sourceTrace.keySet()) {
			if (isPartOfSetUp(sourceTrace.get(i))) {
				elementsToRemove.add(i);
			} else 
				if (isPartOfTearDown(sourceTrace.get(i))) {
					elementsToRemove.add(i);
			}
		}
		// Removing after the scan avoids changing the map while iterating its key set.
		for (Integer i : elementsToRemove) {
			sourceTrace.remove(i);
		}
		return sourceTrace;
	}

	private boolean isPartOfTearDown(TraceEntry e) {
		if (e.getCallee().equals("Before tearDown()")) {
			stillTearDown = true;
			return true;
		} else if (stillTearDown) {
			if (e.getCallee().equals("After tearDown()")) {
				stillTearDown = false;
			}
			return true;
		} else
			return false;
	}

	private boolean isPartOfSetUp(TraceEntry e) {
		if (e.getCallee().equals("Before Set-Up()")) {
			stillSetUp = true;
			return true;
		} else if (stillSetUp) {
			if (e.getCallee().equals("After Set-Up()")) {
				stillSetUp = false;
			}
			return true;
		} else
			return false;
	}
}
