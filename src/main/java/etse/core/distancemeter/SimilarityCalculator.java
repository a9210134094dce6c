/*
 * Contract for scoring a trace against each test method trace that a TraceSplitter provides,
 * giving one SimilarityResult per test.
 */
package etse.core.distancemeter;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.similarityresults.SimilarityResult;
import etse.core.testorganizer.tracereducer.TestOrganizationTraceReducer;
import etse.core.tracesplitter.TraceSplitter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface SimilarityCalculator {

	/**
	 * RatioSimilarityCalculator, the implementation in this document, takes a null reducer to mean
	 * no reduction, and returns one result per file from the splitter.
	 */
	public abstract ArrayList<SimilarityResult> getSimilarityResults(LinkedHashMap<Integer, TraceEntry> traceEntries, TraceSplitter testSplitter, TestOrganizationTraceReducer reducer);

}
