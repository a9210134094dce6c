/*
 * Collects, for one plugin enhancement, the method lines and test methods that UsageFileReader
 * parses from a usage file, through addMethods and addTestMethod.
 */
package etse.core.analyser.methodusage;

import etse.core.elements.plugin.PluginEnhancement;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class PluginEnhancementUsage {
	/**
	 * methods keeps every entry in arrival order, duplicates included. uniqueMethods holds the
	 * same entries with duplicates removed.
	 */
	private ArrayList<String> methods = new ArrayList<String>();
	private HashSet<String> uniqueMethods = new HashSet<String>();
	private HashSet<String> testMethods = new HashSet<String>();
	private PluginEnhancement pluginEnhancement;

	public PluginEnhancementUsage(PluginEnhancement plugEnhancement){
		pluginEnhancement = plugEnhancement;
	}
	
	public HashSet<String> getTestMethods() {
		return testMethods;
	}

	public void addTestMethod(ArrayList<String> testMethods) {
		this.testMethods.addAll(testMethods);
	}

	public void addMethods(ArrayList<String> m){
		methods.addAll(m);
		uniqueMethods.addAll(m);
	}
	
	public PluginEnhancement getPluginEnhancement() {
		return pluginEnhancement;
	}
}
