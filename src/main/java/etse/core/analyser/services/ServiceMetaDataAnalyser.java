/*
 * Collects the OSGi services that plug-in classes obtain or register, in two modes.
 * getRegisteredAndInitializedServices analyses every public method of every class listed in the
 * StaticPlugInsData, loading the classes through the ClazzLoader given to the constructor.
 * getRegisteredAndInitializedServicesForBundleActivatorsOnly instead opens each jar in a directory
 * and builds its own ClazzLoader over them. It then analyses only the start method of classes that
 * implement BundleActivator. In both modes, classes with missing dependencies are gathered and
 * reported together on standard error, while ClassNotFoundException failures are printed as they
 * happen.
 */
package etse.core.analyser.services;

import etse.core.analyser.PluginMetaDataAnalyser;
import etse.core.classloader.ClazzLoader;
import etse.core.elements.plugin.PluginNode;
import etse.core.elements.plugin.Service;
import etse.core.elements.plugin.StaticPlugInsData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.jar.JarFile;

import org.osgi.framework.BundleActivator;

public class ServiceMetaDataAnalyser {

	/**
	 * Both fields are read only by getRegisteredAndInitializedServices; the jar-directory mode
	 * creates its own loader and ignores them.
	 */
	private StaticPlugInsData staticPlugInData = null;
	private ClazzLoader classLoader = null;

	public ServiceMetaDataAnalyser(final StaticPlugInsData pluginData, final ClazzLoader cloader) {
		this.staticPlugInData = pluginData;
		this.classLoader = cloader;
	}

	public ArrayList<Service> getRegisteredAndInitializedServices() {
		System.out.println("starting...");

		final ArrayList<Service> initializedAndRegisteredOsgiServices = new ArrayList<>();
		final ArrayList<String> missingClasses = new ArrayList<String>();

		Class<?> clazz = null;

		for (final PluginNode pluginNode : staticPlugInData.getStatic_plugIns()) {

			for (final String clazzName : pluginNode.getClasses()) {
				try {
					// Both this load and the BCEL lookup inside analyseClassForServices can throw
					// ClassNotFoundException, which is reported at once. A NoClassDefFoundError
					// for a referenced class is collected instead. A null class is skipped
					// silently.
					clazz = classLoader.loadClass(clazzName);

					if (clazz != null) {
						initializedAndRegisteredOsgiServices
						.addAll(ByteCodeServiceAnalyser
								.analyseClassForServices(clazz, pluginNode.getSymbolicName()));
					}
				} catch (final NoClassDefFoundError e) {
					missingClasses.add("couldn't load class '" + clazzName + "'; missing referenced class '" + e.getMessage()
							+ "'.");
				} catch (final ClassNotFoundException e) {
					System.err.println("couldn't analyze class '" + clazzName + "':");
					e.printStackTrace();
				}
			}

		}

		// Missing-dependency messages are printed once, after all plug-ins have been analysed.
		if (missingClasses.size() > 0) {
			printMissingClassErrors(missingClasses);
		}

		return initializedAndRegisteredOsgiServices;
	}

	public ArrayList<Service> getRegisteredAndInitializedServicesForBundleActivatorsOnly(final String plugInJarsToAnalyseDirectory,
			final String additionalJarFile) {

		final File[] plugInFiles = PluginMetaDataAnalyser.getPlugInJarFilesFromDirectory(plugInJarsToAnalyseDirectory);

		// A single loader, built from all jars plus the additional jar, is shared by every plug-in
		// below.
		final ClazzLoader classLoader = new ClazzLoader(plugInFiles, additionalJarFile);

		ArrayList<Service> initAndRegisteredServices = new ArrayList<>();

		for (final File plugIn : plugInFiles) {

			initAndRegisteredServices.addAll(getRegisteredAndInitializedServicesOfPluginForBundleActivatorOnly(plugIn, classLoader));
		}

		return initAndRegisteredServices;
	}

	private ArrayList<Service> getRegisteredAndInitializedServicesOfPluginForBundleActivatorOnly(final File plugIn,
			final ClazzLoader classLoader) {

		ArrayList<Service> initAndRegisteredServices = new ArrayList<>();
		// try-with-resources closes the jar whatever happens. An IOException while opening or
		// reading it is reported, and that plug-in contributes an empty list.
		try (JarFile jarFile = new JarFile(plugIn)) {
			// null when the manifest has no Bundle-SymbolicName; the services then carry a null
			// plugin name. Directives such as ";singleton:=true" are cut, as for plug-in folders.
			final String symbolicName = getPlugInSymbolicNameFromJarFile(jarFile);
			final String pluginName = symbolicName == null ? null : symbolicName.split(";")[0];
			final ArrayList<String> allplugInClasses = PluginMetaDataAnalyser
					.getAllClassesOfPlugIn(jarFile);

			initAndRegisteredServices = analyseAllPlugInClasses(allplugInClasses, pluginName, classLoader);
		} catch (final IOException e) {
			System.err.println("Could not find jar file '" + plugIn.getName() + "' " + e.getMessage());
		}
		return initAndRegisteredServices;
	}

	private ArrayList<Service> analyseAllPlugInClasses(final ArrayList<String> allplugInClasses,
			final String pluginName,
			final ClazzLoader classLoader) {
		final ArrayList<Service> initAndRegisteredServices = new ArrayList<>();

		final ArrayList<String> missingClasses = new ArrayList<String>();

		for (final String plugInClass : allplugInClasses) {
			try {

				// Each class is loaded before the activator filter runs, so every class in the jar
				// gets loaded, not only activators, and any of them can raise the errors below.
				initAndRegisteredServices
						.addAll(analyseOnlyBundleActivatorClasses(classLoader.loadClass(plugInClass), pluginName));
			} catch (final NoClassDefFoundError e) {
				missingClasses.add("couldn't load class '" + plugInClass
						+ "'; missing referenced class '" + e.getMessage() + "'.");
			} catch (final ClassNotFoundException e) {
				System.err.println("couldn't analyze class '" + plugInClass + "':");
				e.printStackTrace();
			}
		}

		// Reported once per jar, after all of its classes.
		if (missingClasses.size() > 0) {
			printMissingClassErrors(missingClasses);
		}

		return initAndRegisteredServices;
	}

	private String getPlugInSymbolicNameFromJarFile(final JarFile jarFile) {
		String symbolicPluginName = null;

		try {
			// Stays null when the manifest has no Bundle-SymbolicName attribute or cannot be read.
			symbolicPluginName = jarFile.getManifest().getMainAttributes().getValue("Bundle-SymbolicName");
		} catch (final IOException e) {
			System.err.println("Can't get Bundle-SymbolicName from Manifest of " + jarFile.getName());
			e.printStackTrace();
		}

		return symbolicPluginName;
	}

	/**
	 * A class that implements BundleActivator neither directly nor through a superclass gives an
	 * empty list.
	 */
	public ArrayList<Service> analyseOnlyBundleActivatorClasses(final Class<?> clazz, final String pluginName) {
		final ArrayList<Service> initializedAndRegisteredOsgiServices = new ArrayList<>();

		if (implementsBundleActivator(clazz)) {
			initializedAndRegisteredOsgiServices.addAll(ByteCodeServiceAnalyser
					.analyseBundleActivatorClassForServices(clazz, pluginName));
		}

		return initializedAndRegisteredOsgiServices;
	}

	/**
	 * Compares interface names rather than Class objects, so the match holds whichever loader
	 * defined BundleActivator. Only interfaces a class lists directly are checked, not the
	 * interfaces those extend. Superclasses are walked recursively until Object or a type with no
	 * superclass.
	 */
	private boolean implementsBundleActivator(final Class<?> clazz) {
		for (final Class<?> implementedInterface : clazz.getInterfaces()) {

			if (implementedInterface.getName().equals(BundleActivator.class.getName())) {

				return true;
			}
		}

		if (clazz.getSuperclass() != null && !clazz.getSuperclass().getName().equals(Object.class.getName())) {
			return implementsBundleActivator(clazz.getSuperclass());
		}

		return false;
	}

	/**
	 * Prints a header, then one line per collected message, all on standard error.
	 */
	private void printMissingClassErrors(final ArrayList<String> missingClasses) {
		System.err.println(
				"During Analysis following errors occured. Please add missing reference class to class path:");
		for (final String string : missingClasses) {
			System.err.println(string);
		}
	}

}
