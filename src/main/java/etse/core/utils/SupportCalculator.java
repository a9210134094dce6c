package etse.core.utils;

import etse.core.similarityresults.RatioSimilarityResults;

import java.util.ArrayList;

public class SupportCalculator {

	/**
	 * Row r is the r-th unit test in every entry, so this must run before sorting. The support of
	 * a row is the share of entries whose ratio at that row is above zero; it is set on the row of
	 * every entry, rows with support 0 are left as they are. Expects a non-empty list in which
	 * every entry has at least as many ratio results as the first. Returns the given list.
	 */
	public static ArrayList<RatioSimilarityResults> calculateSupport(
			ArrayList<RatioSimilarityResults> listRatioResults) {
		int allUnitTests = listRatioResults.get(0).getRatioResults().size();
		double numberResults = listRatioResults.size();
		for (int row = 0; row < allUnitTests; row++) {
			int appearsTimes = 0;
			for (RatioSimilarityResults ratioResults : listRatioResults) {
				if (ratioResults.getRatioResults().get(row).calculateRatio() > 0)
					appearsTimes++;
			}
			double support = appearsTimes / numberResults;
			if (support > 0) {
				for (RatioSimilarityResults ratioResults : listRatioResults) {
					ratioResults.getRatioResults().get(row).setSupport(support);
				}
			}
		}
		return listRatioResults;
	}

}
