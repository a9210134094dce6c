/*
 * Holds two trace entries as a pair, stored by the constructor in package-visible fields.
 */
package etse.core.versioing;

import etse.core.elements.traceentry.TraceEntryPlugin;

public class TraceDifference {
	TraceEntryPlugin traceOne=null;
	TraceEntryPlugin traceTwo=null;
	
	public TraceDifference(TraceEntryPlugin trOne, TraceEntryPlugin trTwo){
		this.traceOne=trOne;
		this.traceTwo=trTwo;
	}

}
