package etse.core.gunitconnector.main.experiments;

import etse.core.distancemeter.ThresholdCalculator;
import etse.core.gunitconnector.GunitConnectorPrinter;
import etse.core.gunitconnector.TraceGUnitConnector;
import etse.core.gunitconnector.tracereducer.ComplementReducer;
import etse.core.gunitconnector.tracereducer.UniqueComplementReducer;
import etse.core.patternmatcher.ApproximatePatternMatcher;
import etse.core.patternmatcher.LongestPatternMatcher;
import etse.core.similarityresults.DistancePatternResult;
import etse.core.similarityresults.DistanceSimilarityResults;
import etse.core.similarityresults.OverallSimilarityResults;
import etse.core.similarityresults.RatioResult;
import etse.core.similarityresults.RatioSimilarityResults;
import etse.core.similarityresults.TestPatternResult;
import etse.core.similarityresults.TestPatternSimilarityResult;
import etse.core.utils.AverageCalculator;
import etse.core.utils.JunitXMLReader;
import etse.core.utils.SimilarityResultsSorter;
import etse.core.utils.SupportCalculator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * This class will run experiments with all traces for a particular 
 * acceptance sets.
 * The entry point of the class is a CSV trace and xml file for the
 * acceptance test (GUI) and for the unit test.
 * For every GUI test the class associates the unit tests based on 
 * the similarity measurements found.
 */
public class GUintExperiment {

	/**
	 * Remains null when the constructor catches an IOException.
	 */
	protected GunitConnectorPrinter testConnector = null;
	
	protected String atestMethodToLookFor = "testCase3aMoveFoodTC10bUndoFood"; 
	
	/**
	 * The order of this list fixes the order of every result list built by the run methods.
	 */
	protected ArrayList<String> allTestMethodsToLookFor = null;
	
	
	/**
	 * Constructor 
	 * 
	 * @param accepatanceTrace
	 * @param unitTrace
	 * @param acceptanceXML
	 * @param unitXML
	 * @param treshold
	 */
	public GUintExperiment(String accepatanceTrace,
			String unitTrace, String acceptanceXML, String unitXML,
			double treshold) {
		// The acceptance trace takes false as its second argument and the unit trace takes true;
		// both take true as the third.
		TraceGUnitConnector acceptanceTestTrace = new 
				TraceGUnitConnector(accepatanceTrace, false, true);
		
		TraceGUnitConnector unitTestTrace = new 
				TraceGUnitConnector(unitTrace, true, true);
		
		//read all test methods from acceptance test 
		allTestMethodsToLookFor = getAllTestMethods(acceptanceXML);
		
		// The test list is read before the connector is built, so it is set even when construction
		// fails.
		try {
			testConnector = 
					new GunitConnectorPrinter(
						acceptanceTestTrace,
						acceptanceXML, 
						unitTestTrace,
						unitXML,
						treshold);
			
			
		} catch (IOException e) {
			System.out.println("Could not instantiate GUnitConnector. ");
			e.printStackTrace();
		}
	
	}

	private ArrayList<String> getAllTestMethods(String junitXmlFile) {
		JunitXMLReader reader = new JunitXMLReader(junitXmlFile);
		return reader.getAllTestMethods();
		
	}

	/**
	 * Prefixes a 1-based position in list order, for example ["testA", "testB"] becomes ["1testA",
	 * "2testB"].
	 */
	private ArrayList<String> enumerateTests(ArrayList<String>
			allTestMethods) {
		ArrayList<String> enumeratedTest = new ArrayList<>();
		int i = 1;
		for(String testMethod : allTestMethods){
			System.out.println("From "+testMethod +" to "+(i)+testMethod);
			enumeratedTest.add((i)+testMethod);
			i++;
		}
		
		return enumeratedTest;
		
	}

	/**
	 * This experiment will run three types of experimetns 
	 * 
	 * @return
	 */
	public OverallSimilarityResults runExperiementForThreeMeasurements(){
		// Writes shared calls and reduced traces before any measurement runs.
		logTracingInformation();
		
		ArrayList<RatioResult> ratioResults =
				new ArrayList<>();
		ArrayList<DistancePatternResult> distanceResults = 
				new ArrayList<>();
		ArrayList<TestPatternResult> patternResults = 
				new ArrayList<>();
		ArrayList<RatioSimilarityResults> listRatioResults =
				new ArrayList<>();
		ArrayList<DistanceSimilarityResults> listDistanceResults = 
				new ArrayList<>();
		
		ArrayList<TestPatternSimilarityResult> listPatternResults = 
				new ArrayList<>();

		// Every acceptance test gets all three measures and each list gets one entry per test in
		// the same order, so index i in all three lists names the same test.
		for(String testmethod : allTestMethodsToLookFor){
			
			ratioResults = 
				calculateSimWithSharedCallsMeasurement(testmethod);
			distanceResults = 
					calculateSimWithDistanceMeasurement(testmethod);
			patternResults = 
					calculateSimWithPatternMeasurement(testmethod);
			
			listRatioResults.add(
					new RatioSimilarityResults(
							ratioResults,
							testmethod));
			
			listDistanceResults.add(
					new DistanceSimilarityResults(
							distanceResults,
							testmethod));
			
			listPatternResults.add(
					new TestPatternSimilarityResult(
							patternResults,
							testmethod));					
			
		}
		
		  // Each helper mutates the results in place and needs all tests collected, so these calls
		  // come after the loop.
		  calculateSupportAndAveragePattern(listPatternResults);
		  	  
		  //distance
       calculateSupportAndAverageDis(listDistanceResults);
		//Calculate support and average for all tests from each unit test/row 
  		calculateSupportAndAverage(listRatioResults);
  				
	
  		OverallSimilarityResults simResults 
			= new OverallSimilarityResults(
					listRatioResults,
					listDistanceResults,
					listPatternResults);


  		return simResults;
		
	}
	
	
	
	/**
	 * a list of all ratio results sorted with ranking and support 
	 * information is returned
	 * 
	 * @return
	 */
	public ArrayList<RatioSimilarityResults> 
		runExperimentForRatioSimilaritiesForAllTests(){
		
		//write down shared calls, reduced test traces to identify what is being used
		logTracingInformation();
		
		ArrayList<RatioSimilarityResults> listRatioResults =
				new ArrayList<>();
		int testsCalculated = 0;
		for(String testmethod : allTestMethodsToLookFor){
			// Printed before the counter grows, so the first line reads 0/N and the last (N-1)/N.
			System.out.println("Progress: "+ testsCalculated +"/"+allTestMethodsToLookFor.size()
					+" tests.");
			
			listRatioResults.add(
					new RatioSimilarityResults(
							calculateSimWithSharedCallsMeasurement(testmethod),
							testmethod));
			testsCalculated++;
			
		}
	  		
  				//***RATIO
  		//calculate support and average for all ratio results
  		
      listRatioResults = SupportCalculator.calculateSupport(listRatioResults);
		// Same order as the pattern and distance helpers: support first, then average, then sort.
		listRatioResults = AverageCalculator.calculateAverageRanking(listRatioResults);
		listRatioResults = SimilarityResultsSorter.sortAllRankings(listRatioResults);
  		
		return listRatioResults;
	}


	
	/**
	 * runs an experiment to study the patterns found 
	 * 
	 * @param testmethod the acceptance test method to be considered
	 */
	//***PATTERN
	private ArrayList<TestPatternResult> calculateSimWithPatternMeasurement
		(String testmethod){
		
		//run pattern matcher based setting
		return testConnector.getAllUnitTestsAndMatchedPatterns(testmethod,
				new LongestPatternMatcher(),
				new ComplementReducer());
		

	}
	
	/**
	 * runs an experiment to study the edit distances found 
	 * 
	 * @param testmethod the acceptance test method to be considered
	 */
	//***DISTANCE
	@SuppressWarnings({ "static-access", "unused" })
	private ArrayList<DistancePatternResult>
		calculateSimWithDistanceMeasurement(String testmethod){
		
		//run distance based setting
		return testConnector.getDistancesBetweenTests(
						testmethod, new ApproximatePatternMatcher(
								new ThresholdCalculator()),
						new ComplementReducer());
	}

	/**
	 * runs an experiment to study the shared calls found between two test traces
	 * 
	 * @param testMethod the acceptance test method to be considered
	 */
	//***RATIO
	private ArrayList<RatioResult> calculateSimWithSharedCallsMeasurement
		(String testMethod) {
		// The ratio measure uses UniqueComplementReducer, while the pattern and distance measures
		// use ComplementReducer.
		return testConnector.getRatioSharedCalls(
						testMethod, 
						new UniqueComplementReducer());
	}

	/**
	 * Log the trace information found in both traces
	 */
	private void logTracingInformation() {
		//write down files shared calls
		testConnector.writeDownSharedCalls(new ComplementReducer());
		
		//write reduced traces
		testConnector.writeDownReducedTestTraces(
				true,
				new ComplementReducer());
		
		//write testTraces Sizes
		testConnector.writeDownReducedTestTraceSizes(
				new ComplementReducer());
	}
	
	/**
	 * sorts all ranks for pattern matcher results and sorts the results accordingly
	 * 
	 * @param listPatternResults list of patterns returnes as results of different GUIXTest
	 */
	private static void calculateSupportAndAveragePattern(
			ArrayList<TestPatternSimilarityResult> listPatternResults) {
		
		// Order matters. Support and average address entries by row index, and sorting reorders
		// each list on its own, so sorting must come last or a row would mix different unit tests.
		calculateSupportPattern(listPatternResults);
		calculateAverageRankingPattern(listPatternResults);
		sortAllRankingsPattern(listPatternResults);		
		
	}

	/**
	 * sort the patternReseults of the different GUI tests
	 * 
	 * @param listPatternResults all patters for all GUIXTests
	 */
	private static void sortAllRankingsPattern(
			ArrayList<TestPatternSimilarityResult> listPatternResults) {
		
		// Sorts each acceptance test's list in place by its elements' natural order.
		for(TestPatternSimilarityResult patternSimilarityResults : listPatternResults){
			Collections.sort(patternSimilarityResults.getPatternResults());
		}
		
	}

	/**
	 * calculates the pattern ranking per row and generates an average for all ranking
	 * 
	 * @param listPatternResults
	 */
	private static void calculateAverageRankingPattern(
			ArrayList<TestPatternSimilarityResult> listPatternResults) {
				
		//look row by row as it can be seen now in the table with columns associated to TestPatterns
		int allUnitTests = listPatternResults.get(0).getPatternResults().size();	
		// The row count above reads element 0, so an empty list throws. Holding the count as a
		// double makes the division below floating point.
		double  numberResults = new Double(listPatternResults.size());
		Double average = 0.0;
		// Row r must refer to the same unit test in every list; each list needs at least as many
		// entries as the first.
		for(int row = 0; row < allUnitTests; row++){
			System.out.println("For row:"+row);
			double sim = 0;
			//traverse across all lines 
			for(TestPatternSimilarityResult patternResult : listPatternResults){
				System.out.println(
						patternResult.getPatternResults().get(row).getTest().getTestCaseName()
						+":");
				// calculateRank is computed again for the print below.
				sim += patternResult.getPatternResults().get(row).calculateRank();
				System.out.println("sim: "+ 
						patternResult.getPatternResults().get(row).calculateRank() + " makes "+
						sim);
				
			}
			
			//calculate the average 
			average = sim/numberResults;
			// Example: ranks 2, 0 and 4 over three acceptance tests give 6 / 3 = 2.0.
			System.out.println("Average is: "+average);
			
			//update the results with the average obtained from the sum			
			updateResultsWithAverageInformationPattern(listPatternResults, row, average);			
		}
		
	}

	/**
	 * add the new average found for a pattern at position row from 
	 * every element of the list of results given
	 * 
	 * @param listPatternResults List of pattern results for all GUIXtests 
	 * @param row the row where the average will be added
	 * @param average the new Double that represents the average result 
	 * 	for all sim values in the row
	 */
	private static void updateResultsWithAverageInformationPattern(
			ArrayList<TestPatternSimilarityResult> listPatternResults,
			int row, Double average) {
		// Every acceptance test's entry at this row receives the same average.
		for(TestPatternSimilarityResult patternResult : listPatternResults){
			patternResult.getPatternResults().get(row).setAverage(average);
		}
	}

	/**
	 * calculates the support and the average of the distances and 
	 * sorts them based on Ranking.
	 * 
	 * The average is calculated per row
	 * 
	 * @param listDistanceResults the list that will contain all the information 
	 * of the test traces for the distances attached. 
	 */
	private static void calculateSupportAndAverageDis(
			ArrayList<DistanceSimilarityResults> listDistanceResults) {
		
		// Sorting comes last for the same reason as in the pattern helper: the first two steps
		// index by row.
		calculateSupportDis(listDistanceResults);
		calculateAverageRankingDis(listDistanceResults);
		sortAllRankingsDis(listDistanceResults);		
	}


	/**
	 * calculate average for all tests and first is to calculate support.
	 * 
	 * @param listRatioResults is the list of all ratio result for all GUIXTest
	 */
	private static void calculateSupportAndAverage(
			ArrayList<RatioSimilarityResults> listRatioResults) {
  		//calculate support 
  		listRatioResults = SupportCalculator.calculateSupport(listRatioResults);
		
		//calculate average
		listRatioResults = AverageCalculator.calculateAverageRanking(listRatioResults);
		
		//sort final result
		listRatioResults = SimilarityResultsSorter.sortAllRankings(listRatioResults);
		
	}

	/**
	 * sort all rankings for given array of DistanceSimilarityResults. 
	 * 
	 * @param listDistanceResults the list which contains the distances
	 */
	private static void sortAllRankingsDis(
			ArrayList<DistanceSimilarityResults> listDistanceResults) {
		for(DistanceSimilarityResults disSimilarityResults : listDistanceResults){
			Collections.sort(disSimilarityResults.getDistanceResults());
		}		
	}

	/**
	 * calculate average ranking from all distance results from from all tests
	 * tat appear in rows.
	 * 
	 * @param listDistanceResults contains the result of distance similarity
	 * 
	 */
	private static void calculateAverageRankingDis(
			ArrayList<DistanceSimilarityResults> listDistanceResults) {
		
		//look row by row as it can be seen now in the table 
		int allUnitTests = listDistanceResults.get(0).getDistanceResults().size();	
		// Same preconditions as the pattern version: a non-empty list and aligned rows.
		double  numberResults = new Double(listDistanceResults.size());
		Double average = 0.0;
		for(int row = 0; row < allUnitTests; row++){
			double sim = 0;
			//traverse across all lines 
			for(DistanceSimilarityResults disResult : listDistanceResults){
				// Sums the normalized similarities, for example 0.2, 1.0 and 0.6 give 1.8 / 3 =
				// 0.6.
				sim += disResult.getDistanceResults().get(row).normalizedDistanceSimilarity();
				
			}
			
			//calculate the average 
			average = sim/numberResults;
			
			//update the results with the average obtained from the sum			
			updateResultsWithAverageInformationDis(listDistanceResults, row, average);			
		}
		
	}

	/**
	 * add the new average found for a distance at position row from 
	 * every element of the list of results given
	 * 
	 * @param listDistanceResults List of distances between results to be operated 
	 * @param row the row where the average will be added
	 * @param average the new Double that represents the average result 
	 * 	for all sim values in the row
	 */
	private static void updateResultsWithAverageInformationDis(
			ArrayList<DistanceSimilarityResults> listDistanceResults,
			int row, Double average) {

		// Every acceptance test's entry at this row receives the same average.
		for(DistanceSimilarityResults disResult : listDistanceResults){
			disResult.getDistanceResults().get(row).setAverage(average);
		}
	}

	/**
	 * support uses the calculate rank method.
	 * goes row by row and counts the results with a rank greater than zero;
	 * the share of those results is attached as support to the row
	 * 
	 * @param listPatternResults
	 */
	private static void calculateSupportPattern(
			ArrayList<TestPatternSimilarityResult> listPatternResults) {

		//look row by row as it can be seen now in the table methods-UnitTests
		int allUnitTests = listPatternResults.get(0).getPatternResults().size();	
		// A double avoids integer division. For example, a rank above zero in 2 of 4 lists gives
		// 0.5 rather than 0.
		double  numberResults = new Double(listPatternResults.size());
		Double support = 1.0;
		for(int row = 0; row < allUnitTests; row++){
			int appearsTimes = 0;
			//traverse across all lines (all AcceptanceTests for a given UnitTest)
			for(TestPatternSimilarityResult patternResult : listPatternResults){
				
				//a result with a rank greater than zero is counted
				if(patternResult.getPatternResults().get(row).calculateRank()
						> 0)
					appearsTimes++;
				
			}
			
			//calculate the support 
			support = appearsTimes/numberResults;
			// Rows with support 0 are skipped, so their entries keep whatever support they already
			// held.
			if(support > 0){
				
				//update the results with the support obtained			
				updateResultsWithSupportInformationPattern(listPatternResults, row, support);	
			}
		}
		
	}

	/**
	 * add the support return for the Pattern comparison
	 * 
	 * @param listPatternResults the list with pattern results
	 * @param row to be compared
	 * @param support return by calculateRank
	 */
	private static void updateResultsWithSupportInformationPattern(
			ArrayList<TestPatternSimilarityResult> listPatternResults,
			int row, double support) {
		// Every acceptance test's entry at this row receives the same support.
		for(TestPatternSimilarityResult patternResult : listPatternResults){
			patternResult.getPatternResults().get(row).setSupport(support);
		}
		
	}
	/**
	 * goes row by row counting the distances with a normalized similarity below 1.
	 * then this information is attached as information to every elemento of the array
	 * 
	 * @param listDistanceResults list of results containing distances
	 */
	private static void calculateSupportDis(
			ArrayList<DistanceSimilarityResults> listDistanceResults) {
		//look row by row as it can be seen now in the table 
		int allUnitTests = listDistanceResults.get(0).getDistanceResults().size();	
		double  numberResults = new Double(listDistanceResults.size());
		double support = 1;
		for(int row = 0; row < allUnitTests; row++){
			// Counts entries with a normalized similarity below 1; a row where every value is 1
			// gets support 0.
			int appearsTimes = 0;
			//traverse across all lines (all AcceptanceTests for a given UnitTest)
			for(DistanceSimilarityResults distanceResult : listDistanceResults){
				
				//check support is it has a values less than 100% is counted
				if(distanceResult.getDistanceResults().get(row).normalizedDistanceSimilarity() 
						< 1				)
					appearsTimes++;				
			}
			
			//calculate the support 
			support = appearsTimes/numberResults;
			// As in the pattern version, rows with zero support are left unchanged.
			if(support > 0){
				
				//update the results with the support obtained			
				updateResultsWithSupportInformationDis(listDistanceResults, row, support);	
			}
		}		
	}

	/**
	 * Given the list of results again, it will add the information of 
	 * support at the corrsespondent row
	 * 
	 * @param listDistanceResults the original list of results 
	 * @param row the row where the information will be added
	 * @param support a double containing a number for the symilarity
	 */
	private static void updateResultsWithSupportInformationDis(
			ArrayList<DistanceSimilarityResults> listDistanceResults, int row,
			double support) {
		// Every acceptance test's entry at this row receives the same support.
		for(DistanceSimilarityResults disResult : listDistanceResults){
			disResult.getDistanceResults().get(row).setSupport(support);
		}
		
	}
}
