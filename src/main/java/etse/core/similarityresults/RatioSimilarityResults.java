/*
 * Pairs a list of RatioResult entries with the test case name they belong to. The name is read
 * with getTestCaseName but written with setTestcase.
 */
package etse.core.similarityresults;

import java.util.ArrayList;

public class RatioSimilarityResults {
	
	private ArrayList<RatioResult> ratioResults = new ArrayList<RatioResult>();
	private String testcase = "";
	
	public RatioSimilarityResults(ArrayList<RatioResult> ratioResults, String testcase){
		this.ratioResults=ratioResults;
		this.testcase=testcase;
	}

	public ArrayList<RatioResult> getRatioResults() {
		return ratioResults;
	}

	public void setRatioResults(ArrayList<RatioResult> ratioResults) {
		this.ratioResults = ratioResults;
	}

	public String getTestCaseName() {
		return testcase;
	}

	public void setTestcase(String testcase) {
		this.testcase = testcase;
	}

}
