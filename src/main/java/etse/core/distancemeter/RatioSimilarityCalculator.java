package etse.core.distancemeter;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.similarityresults.RatioResult;
import etse.core.similarityresults.SimilarityResult;
import etse.core.testorganizer.tracereducer.TestOrganizationTraceReducer;
import etse.core.tracesplitter.TraceSplitter;
import etse.core.utils.TraceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * Compares one trace with every test method trace by counting the distinct calls they share. All
 * results also get the size of the combined dictionary.
 */
public class RatioSimilarityCalculator implements SimilarityCalculator
	{

		// /////////////////////////////////// PUBLIC
		// METHODS///////////////////////////////////////////////////////
		@Override
		public ArrayList<SimilarityResult> getSimilarityResults(LinkedHashMap<Integer, TraceEntry> traceEntries, TraceSplitter testSplitter, TestOrganizationTraceReducer reducer)
		{
	
			// Reduce trace that is to be compared AND get unique calls
			// ------------------------------------------------------------------------
			if (reducer != null) {
				// The compared trace is reduced before duplicates are removed, so both sides pass
				// through the same reducer and the same deduplication.
				traceEntries = reducer.reduceTrace(traceEntries, testSplitter);
			}
			// Duplicates are dropped so each call counts once, both in the word count and in the
			// shared count.
			traceEntries = TraceUtils.getUniqueCalls(traceEntries);
	
	
			// Calculate ratio for each unit test case
			// ------------------------------------------------------------------------
			ArrayList<File> allTraceFiles = testSplitter.getAllTestMethodFiles();
	
			ArrayList<SimilarityResult> results = new ArrayList<SimilarityResult>();
	
			// CREATE DICTIONARY
			HashSet<TraceEntry> dictionary = new HashSet<TraceEntry>();
				// The dictionary is a set, so a call seen in several traces adds only one to its
				// size.
				dictionary.addAll(traceEntries.values());
	
			// LOOP FILES
			for (File aTraceFile : allTraceFiles)
			{
	
				// BUILD AND GET TRACE
				RatioResult aResult = new RatioResult(aTraceFile.getName());
				// Each test trace is read and reduced with the same reducer as the compared trace.
				LinkedHashMap<Integer, TraceEntry> otherTraceEntries = getReducedTrace(aTraceFile, testSplitter, reducer);
	
				// ONLY COUNT UNQUE CALLS
				otherTraceEntries = TraceUtils.getUniqueCalls(otherTraceEntries);
	
				// ADD ALL TO DICT
				dictionary.addAll(otherTraceEntries.values());
	
				// SIZE OF TRACE
				int unitTestLenght = otherTraceEntries.size();
				int shared = 0;
					
				// GET NUMBER SHARED CALLS
				for(TraceEntry entry : otherTraceEntries.values()){
					// Matching relies on TraceEntry equality. For example, the compared trace
					// {a,b,c} against the test trace {b,c,d} gives shared 2, with both lengths 3.
					if(traceEntries.values().contains(entry)){
						shared++;
					}
				}
				
				// CALC RATIO
				aResult.setWordsOfTestToCompareTo(traceEntries.size());
				aResult.setLenghtOwnTestCase(unitTestLenght);
				aResult.setSharedCalls(shared);
				
			
				results.add(aResult);
			}
	
			// This runs only after the loop, because the dictionary grows with every file. For
			// example, compared {a,b} and tests {b,c} and {d} give size 4 on both results.
			results = updateMaxLenghtRatioResults(results, dictionary.size());
	
			return results;
		}
	
	
		// /////////////////////////////////// PROTECTED
		// METHODS///////////////////////////////////////////////////////

		/**
		 * Returns trace from file and reduces it with TestOrganizationTraceReducer
		 */
		protected LinkedHashMap<Integer, TraceEntry> getReducedTrace(File aTraceFile, TraceSplitter testSplitter, TestOrganizationTraceReducer reducer)
		{
			LinkedHashMap<Integer, TraceEntry> aTestTrace = testSplitter.getTraceFromFile(aTraceFile);
			if (reducer != null) {
				aTestTrace = reducer.reduceTrace(aTestTrace, testSplitter);
			}
			return aTestTrace;
		}
	
		// /////////////////////////////////// PRIVATE
		// METHODS///////////////////////////////////////////////////////
	
		/**
		 * sets the given dictionary length on all results
		 */
		private ArrayList<SimilarityResult> updateMaxLenghtRatioResults(ArrayList<SimilarityResult> results, int maxLenght){
	
			// The cast holds because every result added above is a RatioResult.
			for (SimilarityResult ratio : results)
			{
				((RatioResult) ratio).setNumberOfWordsInDictionary(maxLenght);
			}
	
			// RETURN AS ARRAYlIST
			return results;
		}
		
		
	
	}
