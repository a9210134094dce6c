package etse.core.similarityresults;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TracePattern;

import java.util.ArrayList;

public class MinimalPatternResult {
	
	/**
	 * The trace from the testcase for which this pattern is calculated for.
	 */
	protected ArrayList<TraceEntry> comparedTo = null;
	
	/**
	 * How often this pattern found inside the trace above 
	 */
	protected int howOftenFound = 0;
	
	/**
	 * The pattern to compare the trace to.
	 */
	protected TracePattern patternCompared = null;
	
	
	public MinimalPatternResult(TracePattern pattern) {
		this.patternCompared = pattern;
	}
	

	public void setCompareToTestTrace(ArrayList<TraceEntry> testTrace) {
		this.comparedTo  = testTrace;
	}
	
	public void setTracePattern(TracePattern comparePattern) {
		this.patternCompared = comparePattern;
	}
	
	public TracePattern getTracePattern() {
		return this.patternCompared;
	}

	public int getHowOftenFound() {
		return howOftenFound;
	}

	public void setHowOftenFound(int howOftenFound) {
		this.howOftenFound = howOftenFound;
	}
}
