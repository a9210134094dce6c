package etse.core.classloader;

import etse.core.utils.XPathReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import javax.xml.xpath.XPathConstants;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;
import org.w3c.dom.NodeList;

/**
 * Loads the classes under analysis: the class roots found below a folder (a class output folder,
 * a workspace or a folder of plug-ins with their bin folders) and a set of jars. A folder given
 * as a jar stands for every jar below it. Extra jars can be listed in an XML file of the form
 * &lt;additionalJars&gt;&lt;jar path="lib/a.jar"/&gt;&lt;/additionalJars&gt;, relative paths
 * taken against the XML file's folder.
 * Classes are looked up in the parent loader first, so classes already loaded stay the same.
 */
public class ClazzLoader extends URLClassLoader {

	private final HashMap<String, BCELAnalysableClass> analysableClasses = new HashMap<String, BCELAnalysableClass>();
	private final HashMap<String, JavaClass> javaClasses = new HashMap<String, JavaClass>();

	public ClazzLoader(File classFolder, File... jars) {
		super(toURLs(classFolder, jars, null), ClazzLoader.class.getClassLoader());
	}

	public ClazzLoader(File classFolder, String additionalJarsXml) {
		super(toURLs(classFolder, new File[0], additionalJarsXml), ClazzLoader.class.getClassLoader());
	}

	public ClazzLoader(File[] jars, String additionalJarsXml) {
		super(toURLs(null, jars, additionalJarsXml), ClazzLoader.class.getClassLoader());
	}

	/**
	 * @return the class in both its reflection and its BCEL form, or null where it cannot be
	 * loaded or parsed
	 */
	public BCELAnalysableClass loadBCELAnalyzableClass(String className) {
		if (analysableClasses.containsKey(className))
			return analysableClasses.get(className);
		BCELAnalysableClass analysableClass = null;
		try {
			Class<?> reflectionClass = loadClass(className);
			JavaClass javaClass = loadJavaClass(reflectionClass);
			if (javaClass != null)
				analysableClass = new BCELAnalysableClass(reflectionClass, javaClass, this);
		} catch (ClassNotFoundException | LinkageError e) {
			System.err.println("Could not load class '" + className + "': " + e);
		}
		analysableClasses.put(className, analysableClass);
		return analysableClass;
	}

	/**
	 * Parses the class file of c as this loader finds it.
	 * @return the BCEL class, or null where no class file is found or it cannot be parsed
	 */
	public JavaClass loadJavaClass(Class<?> c) {
		String className = c.getName();
		if (javaClasses.containsKey(className))
			return javaClasses.get(className);
		JavaClass javaClass = null;
		String resource = className.replace('.', '/') + ".class";
		try (InputStream in = getResourceAsStream(resource)) {
			if (in != null)
				javaClass = new ClassParser(in, resource).parse();
		} catch (IOException | RuntimeException e) {
			System.err.println("Could not parse class file of '" + className + "': " + e);
		}
		javaClasses.put(className, javaClass);
		return javaClass;
	}

	private static URL[] toURLs(File classFolder, File[] jars, String additionalJarsXml) {
		LinkedHashSet<File> files = new LinkedHashSet<File>();
		if (classFolder != null)
			files.addAll(findClassRoots(classFolder));
		for (File jar : jars)
			addJars(jar, files);
		if (additionalJarsXml != null && new File(additionalJarsXml).isFile()) {
			File xmlFolder = new File(additionalJarsXml).getAbsoluteFile().getParentFile();
			NodeList paths = (NodeList) new XPathReader(additionalJarsXml).read("//jar/@path", XPathConstants.NODESET);
			for (int i = 0; i < paths.getLength(); i++) {
				File jar = new File(paths.item(i).getNodeValue());
				addJars(jar.isAbsolute() ? jar : new File(xmlFolder, jar.getPath()), files);
			}
		}
		URL[] urls = new URL[files.size()];
		int i = 0;
		for (File f : files) {
			try {
				urls[i++] = f.toURI().toURL();
			} catch (MalformedURLException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return urls;
	}

	/** A jar file is taken as it is; a folder stands for every jar below it. */
	private static void addJars(File jar, LinkedHashSet<File> files) {
		if (jar.isDirectory()) {
			File[] children = jar.listFiles();
			if (children != null)
				for (File child : children)
					if (child.isDirectory() || child.getName().endsWith(".jar"))
						addJars(child, files);
		} else {
			files.add(jar);
		}
	}

	/**
	 * The class roots below a folder: for each class file, its path less its package path. A
	 * folder without class files is its own root.
	 */
	private static ArrayList<File> findClassRoots(File folder) {
		ArrayList<File> roots = new ArrayList<File>();
		collectClassRoots(folder.getAbsoluteFile(), roots);
		if (roots.isEmpty())
			roots.add(folder);
		return roots;
	}

	private static void collectClassRoots(File dir, ArrayList<File> roots) {
		File[] children = dir.listFiles();
		if (children == null)
			return;
		boolean rootFound = false;
		for (File child : children) {
			if (!rootFound && child.isFile() && child.getName().endsWith(".class")) {
				File root = classRootOf(child);
				if (root != null) {
					if (!roots.contains(root))
						roots.add(root);
					rootFound = true;
				}
			}
		}
		for (File child : children)
			if (child.isDirectory() && !isBelowRoot(child, roots))
				collectClassRoots(child, roots);
	}

	private static boolean isBelowRoot(File dir, ArrayList<File> roots) {
		for (File root : roots)
			if (dir.toPath().startsWith(root.toPath()))
				return true;
		return false;
	}

	private static File classRootOf(File classFile) {
		try {
			String className = new ClassParser(classFile.getPath()).parse().getClassName();
			File root = classFile.getParentFile();
			for (int i = className.indexOf('.'); i >= 0; i = className.indexOf('.', i + 1)) {
				if (root == null)
					return null;
				root = root.getParentFile();
			}
			return root;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}
}
