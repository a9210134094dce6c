/*
 * Finds the public methods behind each plugin enhancement and caches them as plain names.
 * getMethods asks the enhancement for its class names, has a ClassFinder built on the shared
 * ClazzLoader collect their public methods, and cuts each Method string down to a bare name. Each
 * result is stored per enhancement in a map, whether the lookup worked or not. hasMethods reads
 * only that map, so it returns false for an enhancement until getMethods has been called for it.
 */
package etse.core.elements.plugin;

import etse.core.classloader.ClazzLoader;
import etse.core.utils.ClassFinder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PlugInClassAnalyser {

	private ArrayList<PluginEnhancement> plugEnhancements;
	/**
	 * Cache keyed by enhancement; a key's list is reused on every later lookup for that key.
	 */
	private LinkedHashMap<PluginEnhancement, ArrayList<String>> plugInEnhancementMethods = new LinkedHashMap<PluginEnhancement, ArrayList<String>>();
	private ClazzLoader clazzLoader;

	public PlugInClassAnalyser(ArrayList<PluginEnhancement> plugEnhancements,
			ClazzLoader classLoader) {
		this.plugEnhancements = plugEnhancements;
		this.clazzLoader = classLoader;
	}

	public ArrayList<String> getMethods(PluginEnhancement plugEnhancement) {

		ArrayList<String> methods = null;

		// A cached entry, including an empty list from an earlier failed lookup, is returned
		// without another class search.
		if (plugInEnhancementMethods.containsKey(plugEnhancement)) {
			return plugInEnhancementMethods.get(plugEnhancement);
		}

		methods = new ArrayList<String>();

		HashMap<String, ArrayList<Method>> allMethods = null;

		ArrayList<String> classNames = plugEnhancement.getAllClasses();
		try {

			ClassFinder classfinder = new ClassFinder(clazzLoader);

			allMethods = classfinder.getAllPublicMethodsRecursively(classNames);
			methods = this.formatMethods(allMethods);

		} catch (ClassNotFoundException e) {

			System.err.println("ClassNotFoundException for "
					+ plugEnhancement.getEnhancementType() + " "
					+ plugEnhancement.getIdentifier());
			return methods;
		} finally {
			// Runs on success and on failure, even after the catch block's return, so a class that
			// cannot be found is cached as an empty list and is not searched for again.
			plugInEnhancementMethods.put(plugEnhancement, methods);
		}

		return methods;

	}

	private ArrayList<String> formatMethods(
			HashMap<String, ArrayList<Method>> allMethods) {
		ArrayList<String> methods = new ArrayList<String>();

		// LOOP ALL METHODS
		for (Collection<Method> lMethods : allMethods.values()) {

			for (Method m : lMethods) {
				String name = m.toString();

				// Remove input parameters
				if (name.contains("<clinit>")) {
					// Keeps everything before the character just ahead of "<", so "static void
					// a.Foo.<clinit>()" becomes "static void a.Foo"; unlike the other branch, this
					// one keeps the modifier words.
					name = name.substring(0, name.indexOf("<") - 1);
				} else {
					// For "public void a.Foo.bar(int)", cutting at "(" gives "public void
					// a.Foo.bar", and the last-space step below leaves "a.Foo.bar"; a string with
					// no "(" after its first character is kept whole.
					if (name.indexOf("(") > 0) {
						name = name.substring(0, name.indexOf("("));
						if (name.lastIndexOf(" ") > -1) {
							name = name.substring(name.lastIndexOf(" ") + 1);
						}
					}
				}
				methods.add(name);

			}

		}
		return methods;
	}

	public boolean hasMethods(PluginEnhancement pluginEnhancement) {
		// Reads only the cache, so null here means getMethods never ran for this enhancement; a
		// cached empty list also gives false.
		if (plugInEnhancementMethods.get(pluginEnhancement) == null) {
			return false;
		} else {
			if (plugInEnhancementMethods.get(pluginEnhancement).size() == 0) {
				return false;
			} else {
				return true;
			}
		}

	}

}
