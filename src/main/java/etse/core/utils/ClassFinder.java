package etse.core.utils;

import etse.core.classloader.ClazzLoader;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * getAllPublicMethods resolves names with Class.forName, not with etseClassLoader; only the
 * recursive variant uses the held loader.
 */
public class ClassFinder {

	ClazzLoader etseClassLoader = null;

	public ClassFinder(ClazzLoader classLoader) {
		this.etseClassLoader = classLoader;
	}

	/**
	 * 
	 * @param classNames
	 *            Names of the class, i.e. java.util.Array
	 * @return HashMap with the ClassName as Key and all public methods of it
	 *         that are not declared by Object.
	 */
	public static HashMap<String, ArrayList<Method>> getAllPublicMethods(
			ArrayList<String> classNames) throws ClassNotFoundException {
		HashMap<String, ArrayList<Method>> result = new HashMap<String, ArrayList<Method>>();

		for (String className : classNames) {

			Class<?> clazz = null;

			ArrayList<Method> relevantMethods = new ArrayList<Method>();
			try {

				clazz = Class.forName(className);

			} catch (ClassNotFoundException e) {
				System.err.println("Could not find class: " + className);
				e.printStackTrace();
				// The rethrown exception has no message or cause, so the class name appears only
				// on stderr.
				throw new ClassNotFoundException();
			}
			if (clazz != null) {
				// only public methods
				for (Method method : clazz.getMethods()) {
					// getMethods already includes inherited public methods; only those declared by
					// Object are dropped.
					if (!method.getDeclaringClass().equals(Object.class)) {
						relevantMethods.add(method);
					}
				}
			}
			result.put(className, relevantMethods);
		}
		return result;
	}

	/**
	 * 
	 * @param classNames
	 *            Names of the class, i.e. java.util.Array
	 * @return HashMap with the Class-Name as Key and the public methods
	 *         collected from it and its super types, accumulated over all
	 *         classes processed so far.
	 */
	public HashMap<String, ArrayList<Method>> getAllPublicMethodsRecursively(
			ArrayList<String> classNames) throws ClassNotFoundException {

		HashMap<String, ArrayList<Method>> result = new HashMap<String, ArrayList<Method>>();

		// This is one list shared by every map entry, so each key maps to the same list object
		// holding the methods of all names processed so far. Duplicates across classes are kept.
		ArrayList<Method> finishedRelevantMethods = new ArrayList<Method>();

		for (String className : classNames) {

			Class<?> clazz = null;

			HashSet<Method> relevantMethods = new HashSet<Method>();
			try {

				// This name is never loaded; its entry still gets the shared list with earlier
				// methods.
				if (!className
						.equals("org.eclipse.egit.ui.internal.decorators.GitLightweightDecorator")) {

					clazz = this.etseClassLoader.loadClass(className);
					relevantMethods = getMethodsRecursively(clazz);
				}

			} catch (ClassNotFoundException e) {
				throw new ClassNotFoundException();
			}

			finishedRelevantMethods.addAll(relevantMethods);
			result.put(className, finishedRelevantMethods);

		}
		return result;
	}

	/**
	 * Collects public declared methods up the superclass chain, excluding Object. Superinterfaces
	 * are walked only when clazz is itself an interface. The set merges equal Method objects only;
	 * an override and the method it overrides differ by declaring class and both stay.
	 */
	private static HashSet<Method> getMethodsRecursively(Class<?> clazz)
			throws ClassNotFoundException {

		HashSet<Method> result = new HashSet<Method>();

		for (Method method : clazz.getDeclaredMethods()) {
			// only public methods

			if (Modifier.isPublic(method.getModifiers())) {
				result.add(method);
			}
		}
		if (clazz.isInterface() && clazz.getInterfaces().length != 0) {
			for (Class<?> c : clazz.getInterfaces()) {
				if (!c.equals(Object.class))
					result.addAll(getMethodsRecursively(c));
			}
		}
		if (clazz.getSuperclass() != null
				&& !clazz.getSuperclass().equals(Object.class)) {
			result.addAll(getMethodsRecursively(clazz.getSuperclass()));
		}
		return result;

	}

}
