package etse.core.gunitconnector.main.experiments;

import etse.core.similarityresults.DistancePatternResult;
import etse.core.similarityresults.DistanceSimilarityResults;
import etse.core.similarityresults.RatioResult;
import etse.core.similarityresults.RatioSimilarityResults;
import etse.core.similarityresults.TestPatternResult;
import etse.core.similarityresults.TestPatternSimilarityResult;
import etse.core.utils.FilePrinter;
import etse.core.utils.Printer;

import java.util.ArrayList;

/**
 * This is a simple class to report the results of a given experiment to some
 * files.
 * 
 * @see RatioSimilarityResults
 * @see DistanceSimilarityResults
 * @see TestPatternSimilarityResult
 * @see OverallSimilarityResults
 * 
 * 
 */
public class GUintExperimentReporter {
	/**
	 * This method generates three distinct reports, one for each similarity measurement:
	 * ratio, distance and test pattern.
	 * 
	 * @see DistanceSimilarityResults
	 * @see TestPatternSimilarityResult
	 * @see RatioSimilarityResults
	 * 
	 * @param listRatioResults
	 * @param listDistanceResults
	 * @param listPatternResults
	 */
	public void generateSeparatedReports(
			ArrayList<RatioSimilarityResults> listRatioResults,
			ArrayList<DistanceSimilarityResults> listDistanceResults,
			ArrayList<TestPatternSimilarityResult> listPatternResults) {
		// Each report opens its own file and reads index 0 of its list, so all three lists passed
		// here must be non-empty.
		printAllRatioResults(listRatioResults);
		printAllDistanceResults(listDistanceResults);
		printAllPatternResults(listPatternResults);
	}

	/**
	 * This method generates a combined report for all three similarity measurements.
	 * 
	 * @see DistanceSimilarityResults
	 * @see TestPatternSimilarityResult
	 * @see RatioSimilarityResults
	 * 
	 * @param listRatioResults
	 * @param listDistanceResults
	 * @param listPatternResults
	 */
	public void generateCombinedReport(
			ArrayList<RatioSimilarityResults> listRatioResults,
			ArrayList<DistanceSimilarityResults> listDistanceResults,
			ArrayList<TestPatternSimilarityResult> listPatternResults) {

		// listDistanceResults and listPatternResults must hold one entry per ratio entry, in the
		// same order, because numETETest pairs them by position.
		FilePrinter combinedReportPrinter = new FilePrinter(
				"combined-results_ranked", "./results/_");

		/**
		 * At first we find the number of unit tests in this experiment
		 */
		final int allUnitTests = listRatioResults.get(0).getRatioResults()
				.size();

		/**
		 * We need a header row first
		 */
		makeHeaderCombined(listRatioResults, combinedReportPrinter);

		RatioResult ratio = null;
		// The row count comes from the first ratio entry only, so every distance and pattern entry
		// must have at least this many results, or get(row) throws IndexOutOfBoundsException.
		for (int row = 0; row < allUnitTests; row++) {
			int numETETest = 0;

			for (RatioSimilarityResults ratioResult : listRatioResults) {

				ratio = ratioResult.getRatioResults().get(row);

				/**
				 * We mark the zero value similarity results as unproductive
				 */
				if (ratio.calculateRatio() <= 0) {
					// The "U " prefix goes into the same cell as the test name, so a zero or
					// negative score shows as "U testFoo;" without shifting the columns.
					combinedReportPrinter.printerWrite("U ");
				}

				/**
				 * And then print the name of the unit test
				 */
				combinedReportPrinter.printerWrite(ratio.getTestName() + ";");

				/**
				 * Extracting the corresponding distance and test-pattern
				 * similarity results for the current ETE test.
				 */
				DistanceSimilarityResults disResul = listDistanceResults
						.get(numETETest);
				TestPatternSimilarityResult patternResul = listPatternResults
						.get(numETETest);
				/**
				 * Then printing each with the same methods
				 */

				DistancePatternResult distance = disResul
						.getDistanceResults().get(row);

				/**
				 * If the result is a unproductive one, we mark it
				 */
				if (distance.normalizedDistanceSimilarity() <= 0) {
					combinedReportPrinter.printerWrite("U ");
				}
				combinedReportPrinter.printerWrite(distance.getTestCaseName()
						+ ";");

				TestPatternResult pattern = patternResul
						.getPatternResults().get(row);
				if (pattern.calculateRank() <= 0) {
					combinedReportPrinter.printerWrite("U ");
				}
				combinedReportPrinter.printerWrite(pattern.getTest()
						.getTestCaseName() + ";");

				// Advances in step with the ratio loop, which keeps the distance and pattern
				// entries aligned with the current end-to-end test.
				numETETest++;
			}

			/**
			 * Newline after measurements are complete for a single test.
			 */
			combinedReportPrinter.printerWritln(" ");

		}
		combinedReportPrinter.close();
	}
	/**
	 * This method generates a dot-graphed report for the ratio similarity measurement of all test-cases
	 *  of a given experiment. It generates at most 10 edges for each test-case, using its first
	 *  ten results with a positive ratio.
	 * @param listRatioResults
	 */
	public void generateDotGraph4ForRatioSimilarity(
			ArrayList<RatioSimilarityResults> listRatioResults) {

		FilePrinter ratioGraphPrinter = new FilePrinter("ratio-results-graph",
				"./results/_", ".dot");

		// The opening line must come before any edge and the closing brace after the last one, or
		// the .dot output is not a complete graph.
		ratioGraphPrinter.printerWritln("digraph similarityGraph {");
		
		
		
				printRatioResultsAsGraph(listRatioResults, ratioGraphPrinter);
		

		ratioGraphPrinter.printerWrite("}");
		ratioGraphPrinter.close();
	}
	/**
	 * Edges are written in list order, so "first ten" means the first ten positive ratios in the
	 * order the list is passed in; nothing is sorted here.
	 */
	private static void printRatioResultsAsGraph(
			ArrayList<RatioSimilarityResults> listRatioResults,
			Printer ratioGraphPrinter) {
		
		final int NO_RESULTS =10;
		/**
		 * After we have the results, fetching one test-case results at a time.
		 */
		for (RatioSimilarityResults ratioSimilarityResults : listRatioResults) {
			/**
			 * For each results, we allow only edges with a positive ratio and the first-ten ones
			 */
			int result = 0;
			for (RatioResult ratioResult : ratioSimilarityResults
					.getRatioResults()) {
				if (ratioResult.calculateRatio() <= 0)
					continue;
				// Past the limit the loop keeps iterating but writes nothing, so each test case
				// gets at most NO_RESULTS edges.
				if(result<NO_RESULTS){
				
				/**
				 * Printing the values as a directed dot graph with the three values as
				 * graph edge value.
				 */
				ratioGraphPrinter.printerWrite("\"" + ratioSimilarityResults.getTestCaseName() 
						+ "\"" + "->" + "\"" + ratioResult.getTestName() + "\"" );
				// The same ratio is used as edge length, weight and label, so a ratio of 0.5 gives
				// [len="0.5", weight="0.5", label="0.5"];.
				ratioGraphPrinter.printerWritln("[len=\""+ratioResult.calculateRatio()+"\", weight=\"" + ratioResult.calculateRatio() + "\""
						+ ", label=\"" + ratioResult.calculateRatio() + 
						"\"];");
				result++;
				}
			}
		}
	}

	private void printAllPatternResults(
			ArrayList<TestPatternSimilarityResult> listPatternResults) {
		FilePrinter patternReportPrinter = new FilePrinter(
				"pattern-results_ranked", "./results/_");

		// Rows are counted from the first entry. An empty list throws here, and a later entry with
		// fewer results throws on get(row).
		final int allUnitTests = listPatternResults.get(0).getPatternResults()
				.size();

		makeHeaderPattern(listPatternResults, patternReportPrinter);

		
		
		for (int row = 0; row < allUnitTests; row++) {

			for (TestPatternSimilarityResult patternResult : listPatternResults) {
				// Each end-to-end test fills three cells per row (name, sim, avg), matching the
				// three cells per test that makeHeaderPattern writes.
				patternReportPrinter.printerWrite(patternResult
						.getPatternResults().get(row).getTest()
						.getTestCaseName()
						+ ";");
				
				patternReportPrinter
						.printerWrite("sim: "
								+ patternResult.getPatternResults().get(row)
										.calculateRank()
								+ ";");
				patternReportPrinter
						.printerWrite("avg:"
								+ patternResult.getPatternResults().get(row)
										.getAverage() + ";");
			}

			patternReportPrinter.printerWritln(" ");
		}
		patternReportPrinter.close();

	}

	private void printAllDistanceResults(
			ArrayList<DistanceSimilarityResults> listDistanceResults) {

		FilePrinter distanceReportPrinter = new FilePrinter(
				"distance-results_ranked", "./results/_");

		// As in the pattern report, the first entry sets the row count and the list must not be
		// empty.
		final int allUnitTests = listDistanceResults.get(0)
				.getDistanceResults().size();

		makeHeaderDis(listDistanceResults, distanceReportPrinter);

		for (int row = 0; row < allUnitTests; row++) {

			for (DistanceSimilarityResults disResult : listDistanceResults) {
				distanceReportPrinter.printerWrite(disResult
						.getDistanceResults().get(row).getTestCaseName()
						+ ";");
				distanceReportPrinter
						.printerWrite("sim: "
								+ disResult.getDistanceResults().get(row)
										.normalizedDistanceSimilarity()
								+ ";");
				distanceReportPrinter
						.printerWrite("avg:"
								+ disResult.getDistanceResults().get(row)
										.getAverage() + ";");
			}

			distanceReportPrinter.printerWritln(" ");
		}
		distanceReportPrinter.close();

	}

	/**
	 * The header and every row follow the order of overallRatioResults, so sorting must happen
	 * before this call.
	 */
	public void printAllRatioResults(
			ArrayList<RatioSimilarityResults> overallRatioResults) {

		FilePrinter ratioReportPrinter = new FilePrinter("ratio-results_ranked",
				"./results/_");

		/**
		 * Each result in the overallRatioResults is for a single end-to-end
		 * test and all the unit-tests that contributes to it.
		 */

		/**
		 * At first we find the number of unit tests in this experiment
		 */
		final int allUnitTests = overallRatioResults.get(0).getRatioResults()
				.size();

		/**
		 * We need a header row first
		 */
		makeHeader(overallRatioResults, ratioReportPrinter);

		RatioResult result = null;
		for (int row = 0; row < allUnitTests; row++) {

			for (RatioSimilarityResults ratioResult : overallRatioResults) {

				/**
				 * We mark the zero value similarity results as unproductive
				 */

				result = ratioResult.getRatioResults().get(row);

				if (result.calculateRatio() <= 0) {

					ratioReportPrinter.printerWrite("U ");
				}

				/**
				 * And then print the name of the unit test
				 */
				ratioReportPrinter.printerWrite(result.getTestName() + ";");
				
				ratioReportPrinter
				.printerWrite("sim: "
						+ result.calculateRatio()
						+ ";");
				
				ratioReportPrinter
						.printerWrite("avg:"
								+ result
										.getAverage() + ";");

			}

			/**
			 * Newline after measurements are complete for a single test.
			 */
			ratioReportPrinter.printerWritln(" ");

		}
		ratioReportPrinter.close();
	}

	/**
	 * Writes three cells per end-to-end test so the header lines up with the name, sim and avg
	 * columns. Two tests give "1 a; ; ;2 b; ; ;".
	 */
	private void makeHeader(
			ArrayList<RatioSimilarityResults> overallRatioResults,
			FilePrinter ratioReportPrinter) {
		int testCaseNo = 1;
		for (RatioSimilarityResults r : overallRatioResults) {
			
			ratioReportPrinter.printerWrite(testCaseNo + " "
					+ r.getTestCaseName() + "; ; ;");

			testCaseNo++;
		}
		ratioReportPrinter.printerWritln(" ");
	}

	/**
	 * Writes three cells per end-to-end test, matching the ratio, distance and pattern names
	 * written per row in generateCombinedReport.
	 */
	private void makeHeaderCombined(
			ArrayList<RatioSimilarityResults> overallRatioResults,
			FilePrinter ratioReportPrinter) {
		int testCaseNo = 1;
		for (RatioSimilarityResults r : overallRatioResults) {
			ratioReportPrinter.printerWrite(testCaseNo + " "
					+ r.getTestCaseName() + " ratio; distance; pattern;");

			testCaseNo++;
		}
		ratioReportPrinter.printerWritln(" ");
	}

	private void makeHeaderPattern(
			ArrayList<TestPatternSimilarityResult> listPatternResults,
			FilePrinter patternReportPrinter) {
		int testCaseNo = 1;
		for (TestPatternSimilarityResult r : listPatternResults) {
			patternReportPrinter.printerWrite(testCaseNo + " "
					+ r.getTestmethod() + "; ; ;");

			testCaseNo++;
		}
		patternReportPrinter.printerWritln(" ");
	}

	private void makeHeaderDis(
			ArrayList<DistanceSimilarityResults> listDistanceResults,
			FilePrinter distanceReportPrinter) {
		int testCaseNo = 1;
		for (DistanceSimilarityResults r : listDistanceResults) {
			distanceReportPrinter.printerWrite(testCaseNo + " "
					+ r.getTestcase() + "; ; ;");

			testCaseNo++;
		}
		distanceReportPrinter.printerWritln(" ");
	}
}
