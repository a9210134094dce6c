/*
 * Builds plugin nodes from three fixed plugin directories and checks what was read for each. The
 * directories cover three cases: one declaring extension points only, one contributing extensions
 * only, and one with neither. setUp rebuilds all three nodes before every test. Each test then
 * reads the extension and extension point lists through index-based lookups. The expected values
 * are fixed by the test data, so changing those directories means changing the constants and
 * strings here.
 */
package etse.core.test.main;

import etse.core.analyser.PluginCreatorFromFileDirectory;
import etse.core.elements.plugin.PluginNode;

import java.io.File;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.TestCase;

public class InspectPlugInNodeTest extends TestCase{
	
	private PluginNode plugInWithExPoints = null;
	private PluginNode plugInWithExtensions = null;
	private PluginNode plugInWithoutExAndExPoints = null;
	/**
	 * Expected list sizes for each test plugin; they hold only while the test data directories
	 * keep their current contents.
	 */
	private final int ZERO_EXTENSIONS = 0;
	private final int NO_EXTENSIONS_PLUGINWITHEX = 2;
	private final int NO_EXPOINTS_PLUGINWITHEXPO = 3;
	private final int ZERO_EXPOINTS = 0;
	@Override
	public void setUp(){
		// If creation throws, the stack trace is printed and the remaining fields stay null. The
		// tests then fail with a NullPointerException or a null assertion, not in setUp itself.
		try {
			this.plugInWithExPoints = PluginCreatorFromFileDirectory.createCompletePlugin(new File("./testdata/input/PUT/org.eclipse.mylyn.context.core"));
			this.plugInWithExtensions = PluginCreatorFromFileDirectory.createCompletePlugin(new File("./testdata/input/PUT/org.eclipse.mylyn.java.tasks"));
			this.plugInWithoutExAndExPoints = PluginCreatorFromFileDirectory.createCompletePlugin(new File("./testdata/input/PUT/org.eclipse.mylyn.commons.net"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void testPlugInCreation(){
		Assert.assertNotNull(this.plugInWithExPoints);
		Assert.assertNotNull(this.plugInWithExtensions);
		Assert.assertNotNull(this.plugInWithoutExAndExPoints);
	}

	public void testExtensionCreation(){
		// The plugins without extensions must still return a list rather than null, because the
		// size checks below call size() on it directly.
		Assert.assertNotNull(this.plugInWithExPoints.getExtensions());
		Assert.assertNotNull(this.plugInWithExtensions.getExtensions());
		Assert.assertNotNull(this.plugInWithoutExAndExPoints.getExtensions());
	}
	
	public void testNoExtensionsPluginHasNoExtensions(){
		Assert.assertEquals(ZERO_EXTENSIONS, this.plugInWithExPoints.getExtensions().size());
		Assert.assertEquals(ZERO_EXTENSIONS, this.plugInWithoutExAndExPoints.getExtensions().size());
	}
	
	public void testNoExtensionsPluginHasExtensions(){
		Assert.assertEquals(NO_EXTENSIONS_PLUGINWITHEX, this.plugInWithExtensions.getExtensions().size());
	}
	
	public void testExtensionPointCreation(){
		Assert.assertNotNull(this.plugInWithExPoints.getExtensionPoints());
		Assert.assertNotNull(this.plugInWithExtensions.getExtensionPoints());
		Assert.assertNotNull(this.plugInWithoutExAndExPoints.getExtensionPoints());
	}
	
	public void testNoExtensionPointsPluginHasExPoints(){
		Assert.assertEquals(NO_EXPOINTS_PLUGINWITHEXPO, this.plugInWithExPoints.getExtensionPoints().size());
	}
	
	public void testNameSpaceExtensionPoint_1(){
		// Index 0 depends on the order in which the creator adds extension points; of the three
		// points declared here, "bridges" is expected first.
		Assert.assertEquals("org.eclipse.mylyn.context.core",this.plugInWithExPoints.getExtensionPoints().get(0).getNameSpace());
	}
	
	public void testPointIDExtensionPoint_1(){
		// The qualified id is the namespace joined to the local id with a dot:
		// "org.eclipse.mylyn.context.core" + "." + "bridges".
		Assert.assertEquals("org.eclipse.mylyn.context.core.bridges",this.plugInWithExPoints.getExtensionPoints().get(0).getQualifiedPointId());
	}
	
	public void testIdExtensionPoint_1(){
		Assert.assertEquals("bridges",this.plugInWithExPoints.getExtensionPoints().get(0).getId());
	}
	
	public void testNameExtensionPoint_1(){
		Assert.assertEquals("bridges",this.plugInWithExPoints.getExtensionPoints().get(0).getName());
	}
	
	public void testNoExtensionsPointsPluginHasNoExPoints(){
		Assert.assertEquals(ZERO_EXPOINTS, this.plugInWithExtensions.getExtensionPoints().size());
		Assert.assertEquals(ZERO_EXPOINTS, this.plugInWithoutExAndExPoints.getExtensionPoints().size());
	}
	
	public void testNameSpaceExtensions_1(){
		Assert.assertEquals("org.eclipse.mylyn.java.tasks",this.plugInWithExtensions.getExtensions().get(0).getNameSpace());
	}
	
	public void testNameExtensions(){
		// An extension's name is expected to be its namespace, then "->", then the target point,
		// so both extensions of the same plugin have distinct names.
		Assert.assertEquals("org.eclipse.mylyn.java.tasks->org.eclipse.ui.workbench.texteditor.hyperlinkDetectors",this.plugInWithExtensions.getExtensions().get(0).getName());
		Assert.assertEquals("org.eclipse.mylyn.java.tasks->org.eclipse.ui.popupMenus",this.plugInWithExtensions.getExtensions().get(1).getName());
	}
	
	public void testPointExtensions(){
		Assert.assertEquals("org.eclipse.ui.workbench.texteditor.hyperlinkDetectors",this.plugInWithExtensions.getExtensions().get(0).getPoint());
		Assert.assertEquals("org.eclipse.ui.popupMenus",this.plugInWithExtensions.getExtensions().get(1).getPoint());
	}
	
	public void testGetClassesExtensions(){
		// Each of the two extensions is expected to reference exactly one class, as collected by
		// getAllClasses from its declaration.
		Assert.assertEquals(1,this.plugInWithExtensions.getExtensions().get(0).getAllClasses().size());
		Assert.assertEquals(1,this.plugInWithExtensions.getExtensions().get(1).getAllClasses().size());
	}
	
	public void testNameSpaceExtensions(){
		Assert.assertEquals("org.eclipse.mylyn.java.tasks",this.plugInWithExtensions.getExtensions().get(1).getNameSpace());
	}
	
	public void testGetNameClassExtension(){
		ArrayList<String> classes =this.plugInWithExtensions.getExtensions().get(1).getAllClasses(); 
		// Class names are kept fully qualified, as plain strings rather than loaded classes.
		Assert.assertEquals("org.eclipse.mylyn.internal.java.tasks.NewTaskFromJunitResultViewAction",classes.get(0));
	}
}
