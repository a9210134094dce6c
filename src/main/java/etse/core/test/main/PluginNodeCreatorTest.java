/*
 * Checks how many plugin nodes the creator builds when scanning the child directories of a given
 * root. Three roots are used: a valid one holding three plugins, an empty one, and one whose
 * subfolders contain no plugins. In the last two cases the result must be an empty list rather
 * than null.
 */
package etse.core.test.main;

import etse.core.analyser.PluginCreatorFromFileDirectory;
import etse.core.elements.plugin.PluginNode;

import java.io.File;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.TestCase;

public class PluginNodeCreatorTest extends TestCase{

	private final int NUMBER_PLUGINS_IN_PUT = 3;
	private final int NUMBER_PLUGINS_ZERO = 0;
	
	/**
	 * Happy Path, valid PUT
	 */
	public void testCreatePlugInNodesHappyPath(){
		PluginCreatorFromFileDirectory creator = new PluginCreatorFromFileDirectory(new File("./testdata/input/PUT"));
		ArrayList<PluginNode> staticPlugIns = creator.createPluginsFromDirectories();
		Assert.assertNotNull(staticPlugIns.size());
		Assert.assertEquals(NUMBER_PLUGINS_IN_PUT, staticPlugIns.size());
	}
	
	/**
	 * Unappropriate PUT. 
	 * PUT folders are missing completely
	 */
	public void testCreatePlugInNodesEmptyFolder(){
		PluginCreatorFromFileDirectory creator = new PluginCreatorFromFileDirectory(new File("./testdata/input/PUT_empty"));
		ArrayList<PluginNode> staticPlugIns = creator.createPluginsFromDirectories();
		Assert.assertNotNull(staticPlugIns.size());
		// An empty root directory yields zero plugins; the call must return normally rather than
		// throw.
		Assert.assertEquals(NUMBER_PLUGINS_ZERO, staticPlugIns.size());
	}

	/**
	 * Unappropriate PUT. 
	 * At least all PUT folders are existing as directories
	 */
	public void testCreatePlugInNodesPUThasNoPlugins(){
		PluginCreatorFromFileDirectory creator = new PluginCreatorFromFileDirectory(new File("./testdata/input/PUT_NoPlugins"));
		ArrayList<PluginNode> staticPlugIns = creator.createPluginsFromDirectories();
		Assert.assertNotNull(staticPlugIns.size());
		// Subdirectories exist but none holds a plugin, so none of them may produce a node.
		Assert.assertEquals(NUMBER_PLUGINS_ZERO, staticPlugIns.size());
	}
}
