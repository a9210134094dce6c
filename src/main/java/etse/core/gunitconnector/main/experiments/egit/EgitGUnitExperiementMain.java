/*
 * Runs one execution-trace similarity experiment chosen by two constants: TEST_TYPES picks which
 * trace and XML files build the GUintExperiment, and EXPERIMENT_TYPE picks which measurement runs
 * and how GUintExperimentReporter writes it out. main must build the experiment first, because
 * each experiment method reads it from the shared static field. With the current values, PDE test
 * traces are compared against unit test traces and the ratio results come out as a dot graph.
 */
package etse.core.gunitconnector.main.experiments.egit;

import etse.core.gunitconnector.main.experiments.GUintExperiment;
import etse.core.gunitconnector.main.experiments.GUintExperimentReporter;
import etse.core.similarityresults.OverallSimilarityResults;
import etse.core.similarityresults.RatioSimilarityResults;
import etse.core.utils.SimilarityResultsSorter;

import java.util.ArrayList;

/**
 * Runs the GUint execution trace similarity experiments on eGit traces.
 * 
 * For this main class the following should happen.
 * <ol>
 * <li>Set up an experiment from the trace and XML files.</li>
 * <li>Run the experiment</li>
 * <li>Show results, either as a report or as a dot graph.</li>
 * </ol>
 * 
 * 
 */
public class EgitGUnitExperiementMain {

	/**
	 * Folder containing the trace and XML files.
	 */
	static final String FOLDER = "M:/TraceData/eGit/";

	/**
	 * Set only by main's first switch; the experiment methods dereference it, so calling them
	 * before that switch would throw a NullPointerException.
	 */
	static GUintExperiment egitGUnitExperiement = null;

	static  String UNITTESTTRACE = "EGitAllCoreTestTestTrace1330689787918.csv";
	static  String PDETESTTRACE = "All-Non-SWT-TestTrace1330952150370.csv";
	static  String SWTTESTTRACE = "All-SWT-TestTrace1330960846931.csv";
	
	static  String UNITTESTXML = "Tracing e4.2 org.eclipse.egit.core--All-Tests 20120302-130310.xml";
	static  String PDETESTXML = "Tracing org.eclipse.egit.ui--All-Non-SWT-Tests 20120305-135552.xml";
	static  String SWTTESTXML = "Tracing org.eclipse.egit.ui--All-SWT-Tests 20120305-162049.xml";
	
	
	/**
	 * Values for TEST_TYPES; DEBUG, like any unlisted value, reaches the default case, which uses
	 * the small XML file on both sides.
	 */
	static final int UNITVSUNIT=1;
	static final int UNITVSPDE=2;
	static final int UNITVSSWT=3;
	static final int DEBUG=4;
	
	/**
	 * Values for EXPERIMENT_TYPE; the value 1 (UNITVSUNIT's value, used as a case label below)
	 * selects all three measurements, and any unlisted value runs nothing.
	 */
	static final int RATIO_SIM_EXPERIMENT=2;
	private static final int RATIO_SIM_EXPERIMENT_ASDOT=3;
	
	static final int EXPERIMENT_TYPE = RATIO_SIM_EXPERIMENT_ASDOT;
	static final int TEST_TYPES = UNITVSPDE;

	
	public static void main(String[] args) {

		switch (TEST_TYPES) {
		case UNITVSUNIT:
			System.out.println("Unit vs. Unit Test set-up");
			egitGUnitExperiement = setUpExperiment(UNITTESTTRACE,
					UNITTESTTRACE, UNITTESTXML, UNITTESTXML);
			
			break;
		case UNITVSPDE:
			System.out.println("Unit vs. PDE Test set-up");

			egitGUnitExperiement = setUpExperiment(PDETESTTRACE, UNITTESTTRACE,
					PDETESTXML, UNITTESTXML);

			break;
		case UNITVSSWT:
			System.out.println("Unit vs. SWT Test set-up");

			egitGUnitExperiement = setUpExperiment(SWTTESTTRACE, UNITTESTTRACE,
					SWTTESTXML, UNITTESTXML);

			break;

		default:
			System.out.println("Debug set-up");
			egitGUnitExperiement = setUpExperiment(UNITTESTTRACE,
					UNITTESTTRACE, "SmallTest EGit File.xml",
					"SmallTest EGit File.xml");
			break;
		}

		switch (EXPERIMENT_TYPE) {
		case UNITVSUNIT:
			System.out.println("Calculating all three similarity measurements.");
			experiement4AllThreeMeasurement();
			break;
		case RATIO_SIM_EXPERIMENT:
			System.out.println("Calculating ratio similarity and generating ratio report.");
			experiemnt4RatioMeasurmentAsNormalReport();
			break;
		case RATIO_SIM_EXPERIMENT_ASDOT:
			System.out.println("Calculating ratio similarity and generating dot graph.");
			experiment4RatioMeasurementAsDotGraph();
			
			break;

		default:
			break;
		}

	}

	private static void experiemnt4RatioMeasurmentAsNormalReport() {
		ArrayList<RatioSimilarityResults> listRatioResults = egitGUnitExperiement
				.runExperimentForRatioSimilaritiesForAllTests();

		GUintExperimentReporter reporter = new GUintExperimentReporter();

		// The ratio report is sorted before printing, so its rows follow the sorter's order; the
		// dot-graph path below skips this step, so its ten-edge limit takes the first positive
		// results in the experiment's own order.
		listRatioResults = SimilarityResultsSorter
				.sortAllRankings(listRatioResults);

		reporter.printAllRatioResults(listRatioResults);

	}

	private static void experiment4RatioMeasurementAsDotGraph() {
		ArrayList<RatioSimilarityResults> listRatioResults = egitGUnitExperiement
				.runExperimentForRatioSimilaritiesForAllTests();

		GUintExperimentReporter reporter = new GUintExperimentReporter();

		reporter.generateDotGraph4ForRatioSimilarity(listRatioResults);
		
	}

	private static void experiement4AllThreeMeasurement() {
		OverallSimilarityResults simResult = egitGUnitExperiement
				.runExperiementForThreeMeasurements();

		GUintExperimentReporter reporter = new GUintExperimentReporter();

		// The separate reports are written first, then the combined one; the combined report
		// matches distance and pattern entries to ratio entries by list position and row index, so
		// all three lists must share order and length.
		reporter.generateSeparatedReports(simResult.getListRatioResults(),
				simResult.getListDistanceResults(),
				simResult.getListPatternResults());
		
		reporter.generateCombinedReport(simResult.getListRatioResults(),
				simResult.getListDistanceResults(),
				simResult.getListPatternResults());
	}


	private static GUintExperiment setUpExperiment(String acceptanceTrace,
			String unitTrace, String acceptanceXML, String unitXML) {
		// Each file name gets the FOLDER prefix; the acceptance trace and XML go first and third,
		// so in the PDE and SWT cases those files form the acceptance side.
		return new GUintExperiment(FOLDER +acceptanceTrace, FOLDER +
				unitTrace, FOLDER +
				acceptanceXML, FOLDER +unitXML, 0.9);
	}

}
