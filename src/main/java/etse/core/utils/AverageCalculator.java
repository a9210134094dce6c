/*
 * Averages the ratios of several result sets row by row and writes each mean back into every set's
 * entry at that row. It returns the same list it received.
 */
package etse.core.utils;

import etse.core.similarityresults.RatioSimilarityResults;

import java.util.ArrayList;

public class AverageCalculator {

	public static ArrayList<RatioSimilarityResults> calculateAverageRanking(
			ArrayList<RatioSimilarityResults> listRatioResults) {
		// The row count comes from the first set, so the list must be non-empty and every set
		// needs at least that many rows.
		int allUnitTests = listRatioResults.get(0).getRatioResults().size();
		double numberResults = listRatioResults.size();
		Double average = new Double(0);
		for (int row = 0; row < allUnitTests; row++) {
			double sim = 0;
			for (RatioSimilarityResults ratioResult : listRatioResults) {
				sim += ratioResult.getRatioResults().get(row).calculateRatio();
			}
			// For ratios 0.2, 0.4 and 0.9 at one row, the mean is 1.5 / 3 = 0.5.
			average = sim / numberResults;
			updateResultsWithAverageInformation(listRatioResults, row, average);
		}
		return listRatioResults;
	}

	private static void updateResultsWithAverageInformation(
			ArrayList<RatioSimilarityResults> listRatioResults, int row,
			Double average) {
		for (RatioSimilarityResults ratioResult : listRatioResults) {
			ratioResult.getRatioResults().get(row).setAverage(average);
		}
	}
}
