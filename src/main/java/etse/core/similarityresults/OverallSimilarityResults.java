/*
 * Groups three lists of per-test result containers: RatioSimilarityResults,
 * DistanceSimilarityResults and TestPatternSimilarityResult, each pairing a result list with a
 * test name. OverallResult holds the results of a single test case, while this class holds the
 * containers for many.
 */
package etse.core.similarityresults;

import java.util.ArrayList;

public class OverallSimilarityResults {
	
	/**
	 * These empty lists are always replaced by the constructor's arguments, which are stored by
	 * reference and may be null.
	 */
	ArrayList<RatioSimilarityResults> listRatioResults = new ArrayList<RatioSimilarityResults>();
	ArrayList<DistanceSimilarityResults> listDistanceResults = new ArrayList<DistanceSimilarityResults>();
	ArrayList<TestPatternSimilarityResult> listPatternResults = new ArrayList<TestPatternSimilarityResult>();
	
	public OverallSimilarityResults(ArrayList<RatioSimilarityResults> listRatioResults, ArrayList<DistanceSimilarityResults> listDistanceResults,ArrayList<TestPatternSimilarityResult> listPatternResults){
	this.listRatioResults = listRatioResults;
	this.listDistanceResults = listDistanceResults;
	this.listPatternResults = listPatternResults;
	}

	public ArrayList<RatioSimilarityResults> getListRatioResults() {
		return listRatioResults;
	}

	public ArrayList<DistanceSimilarityResults> getListDistanceResults() {
		return listDistanceResults;
	}

	
	public ArrayList<TestPatternSimilarityResult> getListPatternResults() {
		return listPatternResults;
	}
	

}
