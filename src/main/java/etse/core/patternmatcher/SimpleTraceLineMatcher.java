/*
 * Collects, as single-entry patterns, the source trace entries whose callee and caller both equal
 * those of some target entry.
 */
package etse.core.patternmatcher;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.TracePattern;
import etse.core.similarityresults.MinimalPatternResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * This matcher looks which traceEntries occur in both input traces. It is more
 * like a pseudo matcher for testing.
 * 
 */
public class SimpleTraceLineMatcher implements IPatternMatcher {

  @Override
  public ArrayList<TracePattern> getAllEqualPatternsOfTraces(
      LinkedHashMap<Integer, TraceEntry> traceEntriesSource,
      LinkedHashMap<Integer, TraceEntry> traceEntriesTarget) {
    HashSet<TracePattern> patternList = new HashSet<TracePattern>();
    TracePattern tracePattern = null;

    // Every source entry is compared with every target entry, so work grows with the product of
    // both trace sizes. A source entry matching several targets is added once per match, and the
    // set keeps only the patterns that TracePattern's equals and hashCode treat as distinct.
    for (TraceEntry sourceEntry : traceEntriesSource.values()) {
      for (TraceEntry targetEntry : traceEntriesTarget.values()) {
        TraceEntry entry = compareTraceEntry(targetEntry, sourceEntry);
        if (entry != null) {
          patternList.add(new TracePattern(entry));
        }
      }
    }
    // The list follows the set's iteration order, not the order of either trace.
    return new ArrayList<TracePattern>(patternList);
  }

  private TraceEntry compareTraceEntry(TraceEntry targetEntry,
                                       TraceEntry sourceEntry) {
    TraceEntry pattern = null;
    if (targetEntry.getCallee().equals(sourceEntry.getCallee())
        && targetEntry.getCaller().equals(sourceEntry.getCaller())) {
      pattern = sourceEntry;
    }

    return pattern;
  }

  @Override
  public MinimalPatternResult
      findPattern(Collection<TraceEntry> traceEntries, TracePattern comparePattern) {
    System.err.println("Not yet implemented.");
    return null;
  }

}
