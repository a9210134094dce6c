package etse.core.similarityresults;

import etse.core.gunitconnector.TracePattern;

/*
 * This class is also used to store the 
 * amount of distance that this pattern is behind the pattern that is compared to.
 *
 */
public class DistancePatternResult extends MinimalPatternResult  implements
		Comparable<DistancePatternResult> {

	/**
	 * The number of  unmatched calls between the two pattern when calculting the match
	 */
	private int minimalDistance = 1;

	/**
	 * The maximal amount of mismatched calls between the pattern compared to this pattern.
	 */
	private int threshold = 0;

	/**
	 * The name of the testcase represented by this pattern.
	 */
	private String testCaseName = "Unknown";

	/**
	 *  The length of the longest Pattern found in the entire testsuite
	 */
	private int longestPatternSize = 1;

	/**
	 *  The support of this pattern. The higher support, the lower similarity score.
	 */
	private double support = 1.0;

	/**
	 *  The average length of the patterns found for testcase this distance result was calculated for.
	 */
	private double average = -1.0;

	public void setLongestPattern(int longestPattern) {
		this.longestPatternSize = longestPattern;
	}

	public DistancePatternResult(TracePattern comparePattern) {
		super(comparePattern);
	}

	public void setTestCaseName(String name) {
		if (name.startsWith("PartTraceForTestMethod")) {
			name = name.replaceFirst("PartTraceForTestMethod", "");
			if (name.endsWith(".csv")) {
				name = name.substring(0, name.lastIndexOf(".csv"));
			}
		}
		testCaseName = name;
	}

	public String getTestCaseName() {
		return testCaseName;
	}

	public double normalizedDistanceSimilarity() {
		if(patternCompared.size() > 0 &&  comparedTo.size() > 0){
			double normDistance = (double) patternCompared.size() - minimalDistance;
			normDistance = normDistance / longestPatternSize;
			return (normDistance / support);
		}
		return 0;

	}

	public int getMinimalDistance() {
		return minimalDistance;
	}

	/**
	 * 
	 * @param distance
	 *            the number of unmatched calls between the two pattern when
	 *            calculting the match
	 * 
	 */
	public void setMinimalDistance(int distance) {
		this.minimalDistance = distance;
	}

	public int getThreshold() {
		return threshold;
	}

	/**
	 * 
	 * @param maxDistanceAllowed
	 *            the maximal amount of mismatched calls between the pattern
	 *            compared to this pattern.
	 * 
	 */
	public void setThreshold(int maxDistanceAllowed) {
		this.threshold = maxDistanceAllowed;
	}

	@Override
	public String toString() {
		String result = "[DistancePatternResult '"
				+ testCaseName + "' " + " with "
				+ patternCompared.size() + " calls. Maximal patten lenght: "+longestPatternSize+"\n"
				+ "Pattern match with threshold: " + getThreshold()
				+ " found:  " + getHowOftenFound() + " times. \n"
				; 
				result += "Normalized distance: "+normalizedDistanceSimilarity()+
				" - Minimal distance: " + getMinimalDistance() + "]";
		return result;
	}

	@Override
	public int compareTo(DistancePatternResult o) {
		final int BEFORE = -1;
		final int EQUAL = 0;
		final int AFTER = 1;

		if (this.equals(o)) {
			return EQUAL;
		}
		if (this.normalizedDistanceSimilarity() > o
				.normalizedDistanceSimilarity()) {
			return BEFORE;
		}
		if (this.normalizedDistanceSimilarity() < o
				.normalizedDistanceSimilarity()) {
			return AFTER;
		}
		if (this.normalizedDistanceSimilarity() == o
				.normalizedDistanceSimilarity()) {
			if (this.getHowOftenFound() < o.getHowOftenFound())
				return AFTER;
			if (this.getHowOftenFound() > o.getHowOftenFound())
				return BEFORE;
			
			if (this.getAverage() < o.getAverage())
				return BEFORE;
			if (this.getAverage() > o.getAverage())
				return AFTER;
			
			
			if (this.hashCode() > o.hashCode()) {
				return BEFORE;
			}
			if (this.hashCode() < o.hashCode()) {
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
