/*
 * Scores one test by the trace patterns attributed to it and orders tests by that score.
 * calculateRank sums the lengths of the held patterns, divides by totalPattensNumber and then by
 * support. compareTo puts a higher rank first, then a lower average, then a higher hashCode. The
 * rank stays 0 until setTotalPattensNumber receives a positive value.
 */
package etse.core.similarityresults;

import etse.core.gunitconnector.Test;
import etse.core.gunitconnector.TracePattern;

import java.util.HashSet;

public class TestPatternResult implements Comparable<TestPatternResult> {

	/**
	 * Held by reference, so addPattern writes into the caller's set; a null set makes addPattern
	 * and calculateRank throw.
	 */
	private HashSet<TracePattern> pattern = null;
	private Test test;
	
	
	private double support = 1.0;
	/**
	 * -1.0 marks an average never set; because compareTo prefers lower averages, it sorts ahead of
	 * any positive average on a rank tie.
	 */
	private double average = -1.0;
	private int totalPattensNumber = 0; // The total number of patterns the rank is normalised by.

	

	public TestPatternResult(Test test, HashSet<TracePattern> pattern) {
		this.test=test;
		this.pattern = pattern;
	}

	public void addPattern(TracePattern tracePattern) {
		pattern.add(tracePattern);
	}

	public HashSet<TracePattern> getTracePatterns() {
		return pattern;
	}

	public Test getTest() {
		return test;
	}

	public void setTotalPattensNumber(int totalPattens) {
		this.totalPattensNumber = totalPattens;

	}

	/**
	 * Example: pattern lengths 3 and 5, totalPattensNumber 4 and support 2.0 give (3+5)/4 = 2.0,
	 * then 2.0/2.0 = 1.0. A support of 0 yields Infinity, or NaN when the length sum is 0.
	 */
	public double calculateRank() {
		pattern.size();
		int totalLenght = 0;
		for (TracePattern p : pattern) {
			totalLenght += p.getPattern().size();
		}
		double rank = 0.0;
		if (totalPattensNumber > 0) {
			rank = (double) totalLenght / totalPattensNumber;
			rank = rank / support;
		}
		return rank;

	}

	@Override
	public String toString() {
		String result = "Test: " + this.getTest().getTestCaseName() + " with " + this.getTracePatterns().size() + " pattern";
		result += " rank = " + this.calculateRank() ;
		return result;

	}

	@Override
	public int compareTo(TestPatternResult compareTo) {
		final int BEFORE = -1;
		final int EQUAL = 0;
		final int AFTER = 1;

		if (this.equals(compareTo)) {
			return EQUAL;
		}
		if (this.calculateRank() > compareTo.calculateRank()) {
			return BEFORE;
		}
		if (this.calculateRank() < compareTo.calculateRank()) {
			return AFTER;
		}
		if (this.calculateRank() == compareTo.calculateRank()) {
			if (this.getAverage() < compareTo.getAverage()) {
				return BEFORE;
			}
			if (this.getAverage() > compareTo.getAverage()) {
				return AFTER;
			}
			if (this.hashCode() > compareTo.hashCode()) {
				return BEFORE;
			}
			if (this.hashCode() < compareTo.hashCode()) {
				return AFTER;
			}
		}
		return EQUAL;

	}

	public void setSupport(double support) {
		this.support = support;
	}

	public double getSupport() {
		return this.support;
	}


	public void setAverage(double avg) {
		this.average = avg;
	}


	public double getAverage() {
		return this.average;
	}
	

}
