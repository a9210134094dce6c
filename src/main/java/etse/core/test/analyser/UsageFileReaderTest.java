/*
 * Checks that the extension usage reader turns a small CSV usage trace into usage entries, using
 * plugin data loaded from a test folder. The single test builds the plugin data first, because the
 * reader's constructor takes its static extensions. It then reads the trace, asserts the entry
 * count and runs two helpers over the list. Both helpers match entries by substring on the
 * enhancement identifier, so one search string can hit several entries.
 */
package etse.core.test.analyser;

import etse.core.analyser.methodusage.ExtensionUsageReader;
import etse.core.analyser.methodusage.PluginEnhancementUsage;
import etse.core.elements.plugin.StaticPlugInsData;

import java.util.ArrayList;

import junit.framework.TestCase;

public class UsageFileReaderTest extends TestCase {

	private static final int NUMBER_EXTENSION_USAGES = 5;
	private static final int EXPECTED_TESTMETHODS = 73;
	private String usageFile="./testdata/input/PUT_ExtensionUsage/UsageReader/ExtensionUsageReader/ExtensionUsageAnalysisFile_small.csv";
	private StaticPlugInsData plugData=null;
	
	public void testReadExtensionUsageFile() {
		
		plugData = new StaticPlugInsData("./testdata/input/PUT_ExtensionUsage");
		
		ExtensionUsageReader extensionUsageReader = new ExtensionUsageReader(usageFile,plugData.getStatic_extensions()); 
		ArrayList<? extends PluginEnhancementUsage> usage = extensionUsageReader.analyseUsageTraceFile();
		assertEquals(NUMBER_EXTENSION_USAGES,usage.size());
		
		checkIfExistanceOfParticularUsageAttributes(usage,"org.eclipse.mylyn.ide.ui","testActivationPreservesActiveTaskEditor");
		checkIfExistanceOfParticularUsageAttributes(usage,"org.eclipse.mylyn.java.ui","testAutoClose");
		
		// The search string holds several parts joined by "; ", and the whole string must appear
		// in an identifier for that entry to match.
		checkNumberOfTestMethodsFoundForCertainExtension(usage,"org.eclipse.mylyn.ide.ui; for Point; org.eclipse.ui.viewActions",EXPECTED_TESTMETHODS);
		
	}

	private void checkNumberOfTestMethodsFoundForCertainExtension(
			ArrayList<? extends PluginEnhancementUsage> usage,String pluginEnhancementID,int noExpectedTestMethods) {
		boolean extensionFound=false;
		for(PluginEnhancementUsage pluginEnhancementUsage : usage){
			// Every matching entry must have exactly the expected count, not just one of them; the
			// flag then makes the helper fail if nothing matched at all.
			if(pluginEnhancementUsage.getPluginEnhancement().getIdentifier().contains(pluginEnhancementID)){
				assertEquals("PluginEnhancement "+pluginEnhancementID+" does not have the expected number of testmethods.",noExpectedTestMethods,pluginEnhancementUsage.getTestMethods().size());
				extensionFound = true;
			}
		}	
		assertTrue("Could not find a plugInEnhancement with identifier '"+pluginEnhancementID+"'",extensionFound);
	}

	private void checkIfExistanceOfParticularUsageAttributes(ArrayList<? extends PluginEnhancementUsage> usage,String extensionName,String testMethodName) {
		boolean foundTestMethodNamed=false;
		boolean foundExtensionNamed=false;
		for(PluginEnhancementUsage pluginEnhancementUsage : usage){
			if(pluginEnhancementUsage.getPluginEnhancement().getIdentifier().contains(extensionName)){
				foundExtensionNamed=true;
				// A method counts as found if its name contains the search text, in any entry
				// whose identifier matched, so the two flags can be satisfied by different
				// entries.
				for(String testMethod:pluginEnhancementUsage.getTestMethods()){
					if(testMethod.contains(testMethodName)){
						foundTestMethodNamed=true;
					}
				}
			}
			
		}
		assertTrue("Could not find extension named: "+extensionName,foundExtensionNamed);
		assertTrue("Could not find test method named: "+testMethodName,foundTestMethodNamed);		
	}
	
}
