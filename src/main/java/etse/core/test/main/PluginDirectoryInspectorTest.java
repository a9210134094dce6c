package etse.core.test.main;

import etse.core.analyser.PluginCreatorFromFileDirectory;
import etse.core.elements.plugin.PluginNode;

import java.io.File;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Test all aspects of input folders
 * All folders are valid
 * 
 * Test faulty setups of input folders
 */
public class PluginDirectoryInspectorTest extends TestCase{

	/**
	 * Three plug-in folders under ./testdata/input/PUT. PluginNodeCreatorTest expects the same
	 * count for the same folder.
	 */
	private final int NUMBER_OF_PLUGINS_IN_PUT = 3;

	/**
	 * Happy Path, Valid plug-in folder
	 */
	public void testFindPluginManifest(){
		File flder = new File("./testdata/input/PUT/org.eclipse.mylyn.commons.net");
		File manifest = PluginCreatorFromFileDirectory.findPluginManifest(flder);
		Assert.assertNotNull(manifest);
	}
	
	/**
	 * Unappropriate Folder for this class (OSGi plug-ins)
	 * Folder does not have a plug-in manifest
	 */
	public void testFindPluginManifestNoManifestExists(){
		File flder = new File("./testdata/input/PUT_NoPlugins/testFolder");
		File manifest = PluginCreatorFromFileDirectory.findPluginManifest(flder);
		// A folder without a manifest gives null instead of an exception.
		Assert.assertNull(manifest);
	}

	/**
	 * Happy Path, Valid PUT directory
	 */
	public void testFindPluginXML(){
		File flder = new File("./testdata/input/PUT/org.eclipse.mylyn.context.core");
		File xml = PluginCreatorFromFileDirectory.findPluginXML(flder);
		Assert.assertNotNull(xml);
	}

	/**
	 * Happy Path, Valid PUT directory
	 */
	public void testFindPluginXMLCheckName(){
		File flder = new File("./testdata/input/PUT/org.eclipse.mylyn.context.core");
		File xml = PluginCreatorFromFileDirectory.findPluginXML(flder);
		// Checks that the file found is plugin.xml itself and not some other XML file in the
		// folder.
		Assert.assertEquals("plugin.xml",xml.getName());
	}

	/**
	 * Folder does not have a plugin.xml
	 */
	public void testFindPluginXMLNoXMLExists(){
		File flder = new File("./testdata/input/PUT_NoPlugins/testFolder");
		File xml = PluginCreatorFromFileDirectory.findPluginXML(flder);
		Assert.assertNull(xml);
	}

	/**
	 * All plug-in folders are created inside of PUT
	 * All child folders will be accessed to find their plug-in manifest
	 */
	public void testCreatePluginDirectories(){
		// Uses the constructor that takes a String path. PluginNodeCreatorTest uses the File
		// constructor on the same folder.
		PluginCreatorFromFileDirectory inspector = new PluginCreatorFromFileDirectory("./testdata/input/PUT");
		ArrayList<PluginNode> plugins = inspector.createPluginsFromDirectories();
		Assert.assertEquals(NUMBER_OF_PLUGINS_IN_PUT, plugins.size());
	}

	/**
	 * Check number of classes found for plug-in org.eclipse.mylyn.commons.net
	 * Find all class files recursively
	 */
	public void testGetClassFiles(){
		PluginNode plugin = PluginCreatorFromFileDirectory.createCompletePlugin(new File("./testdata/input/PUT/org.eclipse.mylyn.commons.net"));
		Assert.assertNotNull(plugin.getClasses());
		// The class files are collected recursively, so 37 counts classes in every subfolder of
		// this plug-in.
		Assert.assertEquals(37, plugin.getClasses().size());
	}
}
