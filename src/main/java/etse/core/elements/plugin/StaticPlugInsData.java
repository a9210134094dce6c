package etse.core.elements.plugin;

import etse.core.analyser.PluginCreatorFromFileDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class StaticPlugInsData {
	private ArrayList<PluginNode> static_plugIns = null;
	private ArrayList<Extension> static_extensions = null;
	private ArrayList<ExtensionPoint> static_exPoints = null;
	private File plugInFolder = null;
	
	/**
	 * Erzeugt Datenobjekte von den plugins, extensions und exp, die im
	 * angegebenen Ordner gefunden werden.
	 *  
	 * @param plugInFolder Ordner, aus dem die Plugins gelesen werden.
	 */
	public StaticPlugInsData(String plugInFolder) {
		// A null path makes the File constructor throw; the error is only printed and plugInFolder
		// stays null for the creator below.
		try {
			this.plugInFolder = new File(plugInFolder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PluginCreatorFromFileDirectory plugInCreator = new PluginCreatorFromFileDirectory(this.plugInFolder);
		this.static_plugIns = plugInCreator.createPluginsFromDirectories();
		// Both collections are built from static_plugIns, so they must be built after the plugin
		// list is read.
		this.static_extensions = this.getAllExtensions();
		this.static_exPoints = this.getAllExtensionPoints();
	}
	// end StaticPlugInsData(String plugInFolder)
	

	public File getPlugInFolder() {
		return plugInFolder;
	}


	public void setPlugInFolder(File plugInFolder) {
		this.plugInFolder = plugInFolder;
	}


	public ArrayList<PluginNode> getStatic_plugIns() {
		return static_plugIns;
	}


	/**
	 * Replacing the plugin list does not rebuild static_extensions or static_exPoints.
	 */
	public void setStatic_plugIns(ArrayList<PluginNode> static_plugIns) {
		this.static_plugIns = static_plugIns;
	}


	public ArrayList<Extension> getStatic_extensions() {
		return static_extensions;
	}


	public void setStatic_extensions(ArrayList<Extension> static_extensions) {
		this.static_extensions = static_extensions;
	}


	public ArrayList<ExtensionPoint> getStatic_exPoints() {
		return static_exPoints;
	}


	public void setStatic_exPoints(ArrayList<ExtensionPoint> static_exPoints) {
		this.static_exPoints = static_exPoints;
	}


	/**
	 * Flattens the extension points of all plugins in plugin order; duplicates are kept.
	 */
	private ArrayList<ExtensionPoint> getAllExtensionPoints() {
		Iterator<PluginNode> itr = this.static_plugIns.iterator();
		PluginNode node = null;
		ArrayList<ExtensionPoint> allExtensionsPoints = new ArrayList<ExtensionPoint>();

		while(itr.hasNext()) {
			node = itr.next();
			allExtensionsPoints.addAll(node.getExtensionPoints());
		}
		return allExtensionsPoints;
	}
	// end getAllExtensionPoints()
	
	private ArrayList<Extension> getAllExtensions() {
		ArrayList<Extension>allExtensions = new ArrayList<Extension>();
		
		for (PluginNode pluginsNode : static_plugIns) {
			allExtensions.addAll(pluginsNode.getExtensions());	
		}
		
	
		return allExtensions;
	}
	// end getAllExtensions()

	private ArrayList<Extension> getAllExtensionWithClass() {
		ArrayList<Extension>extensions = new ArrayList<Extension>();
		
		ArrayList<Extension> tmpEx = new ArrayList<Extension>();
		for (PluginNode pluginsNode : static_plugIns) {
			 tmpEx = pluginsNode.getExtensions();
			for (Extension e : tmpEx) {
				if (e.hasClasses())
					extensions.add(e);
			}
				
		}		

		return extensions;
	}
	
	/**
	 * Liefert den gemeinsamen PackageNamen für die Plugins.
	 * Für <code>a.b.c.s</code> und <code>a.b.c.v</code> wird <code>a.b.c</code>
	 * zurückgeliefert.
	 *  
	 * @return gemeinsamer Namensraum der Plugins
	 */
	public String getNameSpace() {
		// Starts with the first symbolic name and narrows it for each further one; with no plugins,
		// or names that share no leading segment, the result is an empty string.
		String nameSpc = null;
		for (PluginNode pluginsNode : static_plugIns) {
			String name = pluginsNode.getSymbolicName();
			if (nameSpc != null) {
				// A prefix test on whole segments: with a.b kept, a.b.d leaves it unchanged.
				if (name.equals(nameSpc) || name.startsWith(nameSpc + ".")) {

				}					
				else {
					//Hole dir die einzelnen Kategorien	

					String[] tmpStringNew = name.split("\\.");
					String[] tmpStringOld = nameSpc.split("\\.");
					nameSpc = "";
					// Leading segments are compared by position up to the first mismatch, so a.x.c
					// and a.y.c give a. Only up to the shorter segment count is compared.
					for (int j=0; j < tmpStringNew.length && j < tmpStringOld.length; j++) {
						if (tmpStringNew[j].equals(tmpStringOld[j]))
							nameSpc += "."+tmpStringNew[j];
						else break;
					}
					nameSpc = nameSpc.isEmpty() ? "" : nameSpc.substring(1);

				}
			}
			else {
				nameSpc = name;				
			}
		}
		return nameSpc == null ? "" : nameSpc;
	}
	// end getNameSpace()

	public String getNameSpaceFromExportPackage() {
		// Same narrowing as getNameSpace, applied to every exported package of every plugin.
		String nameSpc = null;
		for (PluginNode pluginsNode : static_plugIns) {
			LinkedList<String> exp = pluginsNode.getExportPackages();
			for (String string : exp) {
				if (nameSpc != null) {
					if (string.equals(nameSpc) || string.startsWith(nameSpc + ".")) {

					}					
					else {
						//Hole dir die einzelnen Kategorien	

						String[] tmpStringNew = string.split("\\.");
						String[] tmpStringOld = nameSpc.split("\\.");
						nameSpc = "";
						for (int j=0; j < tmpStringNew.length && j < tmpStringOld.length; j++) {
							if (tmpStringNew[j].equals(tmpStringOld[j]))
								nameSpc += "."+tmpStringNew[j];
							else break;
						}
						nameSpc = nameSpc.isEmpty() ? "" : nameSpc.substring(1);

					}
				}
				else {
					nameSpc = string;
				}
			}
		}
		return nameSpc == null ? "" : nameSpc;
	}
}
