/*
 * Adds file output to the connector: each test's reduced trace in its own file, one report of
 * unreduced and reduced sizes for unit and acceptance tests, and the reducer's shared calls. Each
 * writer first lets the reducer compute shared calls. Unit traces are then reduced as targets, and
 * acceptance traces as source traces against the unit splitter.
 */
package etse.core.gunitconnector;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.tracereducer.GUintTraceReducer;
import etse.core.utils.FilePrinter;
import etse.core.utils.Printer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

public class GunitConnectorPrinter extends GunitConnector{

	public GunitConnectorPrinter(TraceGUnitConnector accTestTrace,
			String acceptanceTestjunitXML, TraceGUnitConnector unitTestTrace,
			String unitTestXML, double threshSharedCalls) throws IOException {
		super(accTestTrace, acceptanceTestjunitXML, unitTestTrace, unitTestXML,
				threshSharedCalls);
	}
	
	public GunitConnectorPrinter(TraceGUnitConnector accTestTrace,
			String acceptanceTestjunitXML, TraceGUnitConnector unitTestTrace,
			String unitTestXML, double threshSharedCalls, Printer printer) throws IOException {
		super(accTestTrace, acceptanceTestjunitXML, unitTestTrace, unitTestXML,
				threshSharedCalls);
		// setPrinter closes the default console printer before it installs the given one.
		setPrinter(printer);
	}
	
	/**
	 * Writes one file per test into ./results/reducedTraces/, named after its split file; a test
	 * whose trace is empty after reduction gets no file.
	 */
	public void writeDownReducedTestTraces(boolean unit, GUintTraceReducer reducer){
		initTraceReducer(reducer);
		FilePrinter reductionPrinter = null;
		ArrayList<File> testFiles = null;
		if(unit){
			testFiles = unitTraceSplitter.getAllTestMethodFiles();
		}else{
			testFiles = acceptanceTraceSplitter.getAllTestMethodFiles();
		}
		LinkedHashMap<Integer, TraceEntry> traceEntries = null;
		for(File splitTrace : testFiles){
			if(unit){
				traceEntries = unitTraceSplitter.getTraceFromFile(splitTrace);
				if(reducer!=null) traceEntries = reducer.reduceTargetTrace(traceEntries);
			}else{
				traceEntries = acceptanceTraceSplitter.getTraceFromFile(splitTrace);
				if(reducer!=null) traceEntries = reducer.reduceSourceTrace(traceEntries, unitTraceSplitter);
			}
			if(traceEntries.size()>0){
				// A new printer per test writes one entry per line and is closed before the next
				// test is handled.
				reductionPrinter = new FilePrinter(splitTrace.getName(), "./results/reducedTraces/");
				for (TraceEntry entry : traceEntries.values()) {
					reductionPrinter.printerWritln(entry.toString());
				}
			
				if (reductionPrinter != null) {
					reductionPrinter.close();
				}
			}
		}
	}
	
	/**
	 * Writes all sizes to one file under ./results/, unit tests first and then acceptance tests,
	 * separated by a blank line.
	 */
	public void writeDownReducedTestTraceSizes(GUintTraceReducer reducer){
		initTraceReducer(reducer);
		ArrayList<File> testFiles = null;
		FilePrinter reductionPrinter = new FilePrinter("reducedTraceSizes", "./results/");
		reductionPrinter.printerWritln("Unit: ");
		testFiles = unitTraceSplitter.getAllTestMethodFiles();
		printTraceSizes(testFiles, reductionPrinter, reducer, true);
		reductionPrinter.printerWritln("");
		reductionPrinter.printerWritln("Acceptance: ");
		testFiles = acceptanceTraceSplitter.getAllTestMethodFiles();
		printTraceSizes(testFiles, reductionPrinter, reducer, false);
		reductionPrinter.close();
	}

	/**
	 * Each line gives the test name, the unreduced size and the reduced size; without a reducer
	 * the reduced part reads "is null".
	 */
	private void printTraceSizes(ArrayList<File> testFiles, Printer reductionPrinter, GUintTraceReducer reducer, boolean unit) {
		for(File splitTrace : testFiles){
			LinkedHashMap<Integer, TraceEntry> traceEntries = null;
			LinkedHashMap<Integer, TraceEntry> reducedTrace = null;
			reductionPrinter.printerWrite("Test: " + splitTrace.getName() + "; ");
			if(unit){
				traceEntries = unitTraceSplitter.getTraceFromFile(splitTrace);
				if(reducer!=null) reducedTrace = reducer.reduceTargetTrace(traceEntries);
			}else{
				traceEntries = acceptanceTraceSplitter.getTraceFromFile(splitTrace);
				if(reducer!=null) reducedTrace = reducer.reduceSourceTrace(traceEntries, unitTraceSplitter);
			}
			reductionPrinter.printerWrite("unreduced: " + traceEntries.size() + "; ");
			if(reducedTrace!=null) reductionPrinter.printerWritln("reduced: " + reducedTrace.size() + "; ");
			else{
				reductionPrinter.printerWritln("reduced: is null; ");
			}
		}
		
	}
	
	/**
	 * Nothing is written when there is no reducer or it finds no shared calls; otherwise each
	 * shared call goes on its own line.
	 */
	public void writeDownSharedCalls(GUintTraceReducer reducer){
		HashSet<TraceEntry> sharedcalls = initTraceReducer(reducer);
		if(sharedcalls!=null && sharedcalls.size()>0){
			FilePrinter sharedCallsPrinter = new FilePrinter("sharedCalls", "./results/reducedTraces/");
			
			for(TraceEntry traceEntry : sharedcalls){
				sharedCallsPrinter.printerWritln(traceEntry.toString());
			}
			sharedCallsPrinter.close();
		}
	}
}
