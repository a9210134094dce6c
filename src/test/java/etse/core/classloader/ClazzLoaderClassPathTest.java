/*
 * Checks which URLs ClazzLoader puts on its class path, and that a class it cannot load yields
 * null. URLs are compared as sets, because the order in which folders are listed is not fixed.
 */
package etse.core.classloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClazzLoaderClassPathTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private static Set<URL> urls(ClazzLoader loader) {
		return new HashSet<URL>(java.util.Arrays.asList(loader.getURLs()));
	}

	private static URL url(File f) throws Exception {
		return f.toURI().toURL();
	}

	@Test
	public void classRootsBelowAPlugInFolderAreThePathsLessThePackagePaths() throws Exception {
		File plugIns = temp.newFolder("plugins");
		// Needs the compiled classes under target/classes. This class file declares
		// etse.core.gunitconnector.Test, whose three dots lead three folders up from
		// gunitconnector to bin.
		Path classFile = new File("target/classes/etse/core/gunitconnector/Test.class").toPath();
		for (String plugIn : new String[] { "a", "b" }) {
			File packageFolder = new File(plugIns, plugIn + "/bin/etse/core/gunitconnector");
			packageFolder.mkdirs();
			Files.copy(classFile, new File(packageFolder, "Test.class").toPath());
		}
		assertEquals(Set.of(url(new File(plugIns, "a/bin")), url(new File(plugIns, "b/bin"))),
				urls(new ClazzLoader(plugIns)));
	}

	@Test
	public void extraJarsXmlPathsAreRelativeToItsFolderAndAFolderMeansItsJars() throws Exception {
		File xmlFolder = temp.newFolder("config");
		File nestedJar = new File(xmlFolder, "lib/sub/b.jar");
		nestedJar.getParentFile().mkdirs();
		nestedJar.createNewFile();
		// This file is not a jar, so the lib folder adds only b.jar, which is found one level
		// down.
		new File(xmlFolder, "lib/readme.txt").createNewFile();
		File absoluteJar = temp.newFile("a.jar");
		File xml = new File(xmlFolder, "extra.xml");
		Files.writeString(xml.toPath(), "<additionalJars><jar path=\"lib\"/><jar path=\""
				+ absoluteJar.getAbsolutePath() + "\"/></additionalJars>");
		// Holds no class files, so the folder becomes its own root.
		File classes = temp.newFolder("noclasses");

		assertEquals(Set.of(url(classes), url(nestedJar), url(absoluteJar)),
				urls(new ClazzLoader(classes, xml.getPath())));
		// An empty XML path names no file, so no extra jars are added.
		assertEquals(Set.of(url(classes)), urls(new ClazzLoader(classes, "")));
	}

	@Test
	public void aClassThatCannotBeLoadedGivesNoAnalysableClass() throws Exception {
		ClazzLoader loader = new ClazzLoader(temp.getRoot());
		// The load failure is printed to stderr, and the null result is cached.
		assertNull(loader.loadBCELAnalyzableClass("no.such.TestClass"));
		assertNull(loader.loadBCELAnalyzableClass(""));
	}
}
