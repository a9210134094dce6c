package etse.core.gunitconnector;

import static org.junit.Assert.assertEquals;

import etse.core.distancemeter.ThresholdCalculator;
import etse.core.elements.traceentry.TraceEntry;
import etse.core.patternmatcher.IPatternMatcher;
import etse.core.patternmatcher.LongestApproximatedPatternMatcher;
import etse.core.patternmatcher.LongestPatternMatcher;

import java.util.LinkedHashMap;

import org.junit.Test;

public class PatternMatcherSlipsTest {

	private static LinkedHashMap<Integer, TraceEntry> trace(String calls) {
		LinkedHashMap<Integer, TraceEntry> trace = new LinkedHashMap<Integer, TraceEntry>();
		for (char c : calls.toCharArray()) {
			trace.put(trace.size(), new TraceEntry("void p." + c + "()", "void p.Caller.run()", "p." + c));
		}
		return trace;
	}

	/**
	 * Acceptance [A,B,C] against unit [D,D,D,A,B,A]: the match that breaks at the second A keeps
	 * [A,B]; the leading Ds (more unit offsets than acceptance entries) match nothing. For the
	 * approximate matcher the 0.1 threshold is 0, so only exact matches grow a pattern.
	 */
	@Test
	public void longestMatchersKeepThePrefixThatMatched() {
		for (IPatternMatcher matcher : new IPatternMatcher[] { new LongestPatternMatcher(),
				new LongestApproximatedPatternMatcher(new ThresholdCalculator(0.1)) }) {
			assertEquals(matcher.getClass().getSimpleName(), "[" + new TracePattern(trace("AB").values()) + ", "
					+ new TracePattern(trace("A").values()) + "]",
					matcher.getAllEqualPatternsOfTraces(trace("ABC"), trace("DDDABA")).toString());
		}
	}
}
