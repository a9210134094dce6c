/*
 * Records a trace pattern together with the set of tests in which it appears. Records are ordered
 * so that longer patterns come first, then patterns shared by more tests.
 */
package etse.core.similarityresults;

import etse.core.gunitconnector.Test;
import etse.core.gunitconnector.TracePattern;

import java.util.HashSet;

public class PatternResult extends MinimalPatternResult implements
		Comparable<PatternResult> {

	private HashSet<Test> testsComprisingThisPattern = null;

	public PatternResult(TracePattern patternFound,
			HashSet<Test> testsComprisingThisPattern) {
		super(patternFound);
		this.testsComprisingThisPattern = testsComprisingThisPattern;
	}

	/**
	 * Throws NullPointerException if the constructor was given a null set.
	 */
	public void addTest(Test test) {
		testsComprisingThisPattern.add(test);
	}

	public HashSet<Test> gettestsComprisingThisPattern() {
		return testsComprisingThisPattern;
	}

	@Override
	public int compareTo(PatternResult compareTo) {
		final int BEFORE = -1;
		final int EQUAL = 0;
		final int AFTER = 1;

		if (this.equals(compareTo)) {
			return EQUAL;
		}
		if (this.patternCompared.size() > compareTo.patternCompared.size()) {
			return BEFORE;
		}
		if (this.patternCompared.size() < compareTo.patternCompared.size()) {
			return AFTER;
		}
		if (this.patternCompared.size() == compareTo.patternCompared.size()) {
			if (this.gettestsComprisingThisPattern().size() > compareTo
					.gettestsComprisingThisPattern().size()) {
				return BEFORE;
			}
			if (this.gettestsComprisingThisPattern().size() < compareTo
					.gettestsComprisingThisPattern().size()) {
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

}
