/*
 * Counts how many sliding windows of a trace lie within a Levenshtein distance threshold of a
 * pattern. It returns that count in a DistancePatternResult, together with the smallest distance
 * seen, the inspected trace and the threshold. The threshold comes from the ThresholdCalculator
 * given to the constructor, is chosen by the pattern's size, and is shared by every call on the
 * same instance.
 */
package etse.core.patternmatcher;

import etse.core.distancemeter.ThresholdCalculator;
import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TracePattern;
import etse.core.similarityresults.DistancePatternResult;
import etse.core.utils.LevenshteinCalculator;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Offers for each test trace a comparison to a given comparePattern and returns
 * a result about how often. This time using a distance metric like Levenshtein.
 *
 */
public class ApproximatePatternMatcher implements IApproximatePatternMatcher {

  private ThresholdCalculator thresholdCalc = null;

  /**
   * @param threshold
   *          calculator for the distance threshold of a pattern size.
   */
  public ApproximatePatternMatcher(ThresholdCalculator threshold) {
    thresholdCalc = threshold;
  }

  @Override
  public DistancePatternResult findPattern(Collection<TraceEntry> traceEntriesToInspect,
      TracePattern comparePattern) {

    DistancePatternResult distanceResult = new DistancePatternResult(comparePattern);

    int howOftenFound = 0;

    // Stays 1 when the pattern or the trace is empty, so that case reports distance 1 and zero
    // matches.
    int distance = 1;
    int tempDistance = 0;
    boolean first = true;

    if (comparePattern.size() > 0 && traceEntriesToInspect.size() > 0) {
      Object[] traceEntriesToInspectArray = traceEntriesToInspect.toArray();

      int currentTraceEntry = 0;
      for (TraceEntry traceEntry : traceEntriesToInspect) {
        TracePattern compareToPatter = new TracePattern();
        // One window starts at each trace position and spans the pattern's size, cut short near
        // the end: for a pattern of 3 and a trace of 5 entries, the windows at positions 3 and 4
        // hold 2 and 1 entries.
        for (int i = currentTraceEntry; i < (currentTraceEntry + comparePattern
            .size()) && i < traceEntriesToInspectArray.length; i++)
          compareToPatter.addTraceEntry((TraceEntry) traceEntriesToInspectArray[i]);
        tempDistance = LevenshteinCalculator.calculate(comparePattern, compareToPatter);
        if (tempDistance < thresholdCalc.getThreshold(comparePattern.size())) {
          howOftenFound++;
        }
        if (first) {
          distance = tempDistance;
          first = false;
        }
        if (tempDistance < distance) {
          distance = tempDistance;
        }
        currentTraceEntry++;
      }
    }


    distanceResult.setCompareToTestTrace(new ArrayList<TraceEntry>(traceEntriesToInspect));
    distanceResult.setMinimalDistance(distance);
    distanceResult.setHowOftenFound(howOftenFound);
    distanceResult.setThreshold(thresholdCalc.getThreshold(comparePattern.size()));

    return distanceResult;
  }

}
