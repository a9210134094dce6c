/*
 * Pairs a list of TestPatternResult entries with the name of the test method they were computed
 * for. It is the pattern counterpart of RatioSimilarityResults and DistanceSimilarityResults.
 */
package etse.core.similarityresults;

import java.util.ArrayList;

public class TestPatternSimilarityResult {
	
	private ArrayList<TestPatternResult> patternResults = new ArrayList<TestPatternResult>();
	private String testmethod = "";
	
	/**
	 * Stores the given list itself, so the caller and this object share it.
	 */
	public TestPatternSimilarityResult(ArrayList<TestPatternResult> patternResults, String testmethod) {
		super();
		this.patternResults = patternResults;
		this.testmethod = testmethod;
	}

	public ArrayList<TestPatternResult> getPatternResults() {
		return patternResults;
	}

	public void setPatternResults(ArrayList<TestPatternResult> patternResults) {
		this.patternResults = patternResults;
	}

	public String getTestmethod() {
		return testmethod;
	}

	public void setTestmethod(String testmethod) {
		this.testmethod = testmethod;
	} 

}
