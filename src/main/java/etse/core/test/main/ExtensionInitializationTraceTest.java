/*
 * Checks what is parsed from a short CSV log of extension initialization. JUnit 3 runs setUp
 * before every test, so each test gets a fresh trace built from the same file. The tests then
 * check the counts of trace entries, distinct extensions and extension points against that file's
 * contents, and that every entry carries a declaring name.
 */
package etse.core.test.main;

import etse.core.elements.trace.TraceExtensionInitialization;
import etse.core.elements.traceentry.TraceEntry;
import etse.core.elements.traceentry.TraceEntryExtension;

import java.util.Collection;

import junit.framework.Assert;
import junit.framework.TestCase;

public class ExtensionInitializationTraceTest extends TestCase {
	TraceExtensionInitialization exInitTrace = null;
	@Override
	public void setUp(){
		exInitTrace = new TraceExtensionInitialization("./testdata/input/Traces/extensionItitializationLogShort.csv");
	}
	
	public void testGetExtensionsFromTestRunNotNull(){
		Assert.assertNotNull(this.exInitTrace);
	}
	
	public void testTraceEntriesFromTestRun(){
		Assert.assertEquals(24,this.exInitTrace.getTraceMap().size());
	}
	
	public void testExtensionsFromTestRun(){
		Collection<TraceEntry> entries = this.exInitTrace.getTraceMap().values();
		for(TraceEntry traceEntry : entries){
			// The cast assumes every value in the trace map is a TraceEntryExtension; any other
			// entry type makes the test end with a ClassCastException error rather than an
			// assertion failure.
			Assert.assertNotNull(((TraceEntryExtension)traceEntry).getsDeclExtPName());
		}
	}
	
	public void testGetExtensionsFromTestRun(){
		Collection<String> exs = this.exInitTrace.getDyn_extensions();
		Assert.assertEquals(16,exs.size());
	}
	
	public void testGetExtensionPointsFromTestRun(){
		Collection<String> exs = this.exInitTrace.getDyn_exPoints();
		Assert.assertEquals(10,exs.size());
	}
}
