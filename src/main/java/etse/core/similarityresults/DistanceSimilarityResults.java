/*
 * Pairs a list of DistancePatternResult entries with the name of the test case they were computed
 * for; both can be replaced through setters.
 */
package etse.core.similarityresults;

import java.util.ArrayList;

public class DistanceSimilarityResults {
	
	private ArrayList<DistancePatternResult> distanceResults= new ArrayList<DistancePatternResult>();
	private String testcase ="";
	
	/**
	 * Keeps the passed list itself rather than a copy, so the caller's later changes show through
	 * getDistanceResults.
	 */
	public DistanceSimilarityResults(ArrayList<DistancePatternResult> distanceResults, String testcase){
		this.distanceResults = distanceResults;
		this.testcase=testcase;
	}
	
	public ArrayList<DistancePatternResult> getDistanceResults() {
		return distanceResults;
	}
	public void setDistanceResults(ArrayList<DistancePatternResult> distanceResults) {
		this.distanceResults = distanceResults;
	}
	public String getTestcase() {
		return testcase;
	}
	public void setTestcase(String testcase) {
		this.testcase = testcase;
	}

}
