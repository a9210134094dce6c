package etse.core.utils;

import etse.core.similarityresults.RatioSimilarityResults;

import java.util.ArrayList;
import java.util.Collections;

public class SimilarityResultsSorter {

	/**
	 * Sorts each entry's ratio results in place by their natural order; the order of the entries
	 * themselves is kept. Returns the given list.
	 */
	public static ArrayList<RatioSimilarityResults> sortAllRankings(
			ArrayList<RatioSimilarityResults> listRatioResults) {
		for (RatioSimilarityResults ratioResults : listRatioResults) {
			Collections.sort(ratioResults.getRatioResults());
		}
		return listRatioResults;
	}

}
