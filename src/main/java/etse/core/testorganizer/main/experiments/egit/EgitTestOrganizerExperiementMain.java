/*
 * Builds a FixtureOrganizer from a recorded trace CSV and its matching JUnit XML result, using a
 * ratio-based similarity calculator. It then lists how similar every result is to one named test
 * method. The results are sorted before printing, and the organizer is shut down at the end.
 */
package etse.core.testorganizer.main.experiments.egit;

import etse.core.distancemeter.RatioSimilarityCalculator;
import etse.core.distancemeter.SimilarityCalculator;
import etse.core.elements.trace.Trace;
import etse.core.similarityresults.RatioResult;
import etse.core.similarityresults.SimilarityResult;
import etse.core.testorganizer.fixture.FixtureOrganizer;

import java.util.ArrayList;
import java.util.Collections;

public class EgitTestOrganizerExperiementMain {
	
	/**
	 * This prefix is joined to each trace and XML file name in setUpExperiment, so both files must
	 * sit in this folder.
	 */
	final static String FOLDER = "M:/TraceData/eGit/";
	
	static String UNITTESTTRACE = "EGitAllCoreTestTestTrace1330689787918.csv";
	static String PDETESTTRACE = "All-Non-SWT-TestTrace1330952150370.csv";
	static String SWTTESTTRACE = "All-SWT-TestTrace1330960846931.csv";

	static String UNITTESTXML = "Tracing e4.2 org.eclipse.egit.core--All-Tests 20120302-130310.xml";
	static String PDETESTXML = "Tracing org.eclipse.egit.ui--All-Non-SWT-Tests 20120305-135552.xml";
	static String SWTTESTXML = "Tracing org.eclipse.egit.ui--All-SWT-Tests 20120305-162049.xml";
	
	static FixtureOrganizer fixtureOrganizer = null;

	public static void main(String[] args) {
		System.out.println("Calculate Similarity based on RatioSimCalculator");
		
		fixtureOrganizer = setUpExperiment(UNITTESTTRACE, UNITTESTXML, new RatioSimilarityCalculator(  ));
		ArrayList<SimilarityResult> simResults = fixtureOrganizer.calculateOrganisationalSimilarity(
				"testMoveProjectWithinGitRepoMoveFromLevelZeroDownOne");
		System.out.println("Found " + simResults.size() + " similarity results for " + " test called " + "testMoveProjectWithinGitRepoMoveFromLevelZeroDownOne" );
		//order 
		Collections.sort(simResults);
		
		System.out.println("The results are:");
		for(SimilarityResult similarityResult : simResults){
			// The cast expects every result from this organizer to be a RatioResult; any other
			// type would throw ClassCastException.
			RatioResult ratioResult = (RatioResult) similarityResult;
			System.out.println("Sim: " + ratioResult.getTestName() + " " + ratioResult.calculateRatio());
		}
		
		fixtureOrganizer.shutdown();

	}
	
	
	private static FixtureOrganizer setUpExperiment(String testTrace, String junitXML,	SimilarityCalculator calc) {
		return new FixtureOrganizer(new Trace(FOLDER + testTrace), FOLDER + junitXML, calc);
	}
}
