/*
 * Bundles the ratio, distance-pattern and test-pattern result lists for one test case name. The
 * fields are package-private and have no setters, so outside the package they are set only through
 * the constructor. The getters return the lists themselves, so callers can still change their
 * contents.
 */
package etse.core.similarityresults;

import java.util.ArrayList;

public class OverallResult {
	
	ArrayList<RatioResult> ratioResults= new ArrayList<RatioResult>();
	ArrayList<DistancePatternResult> distanceResult = new ArrayList<DistancePatternResult>();
	ArrayList<TestPatternResult> patternResults = new ArrayList<TestPatternResult>();
	String testcasename = "";

	public OverallResult(ArrayList<RatioResult> ratioResults, ArrayList<DistancePatternResult> distanceResult, ArrayList<TestPatternResult> patternResults, String testcasename) {
		super();
		this.ratioResults = ratioResults;
		this.distanceResult = distanceResult;
		this.patternResults = patternResults;
		this.testcasename = testcasename;
	}

	public ArrayList<RatioResult> getRatioResults() {
		return ratioResults;
	}

	public ArrayList<DistancePatternResult> getDistanceResult() {
		return distanceResult;
	}

	public ArrayList<TestPatternResult> getPatternResults() {
		return patternResults;
	}

	public String getTestcasename() {
		return testcasename;
	}

}
