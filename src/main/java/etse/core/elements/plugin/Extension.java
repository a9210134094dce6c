package etse.core.elements.plugin;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.NodeList;

/**
 * This class represents an extension for a plugin in the eclipse plugin
 * paradigm
 * 
 * 
 */
public class Extension extends AbstractExtensionElement implements
		PluginEnhancement{

	private String point = null; 
	private ArrayList<String> allClasses = null;
	private String name = null;

	public Extension(String locationPlugin) {
		super(locationPlugin);
	}
	

	public Extension(String locationPlugin, NodeList xmlNodeList) {
		super(locationPlugin,xmlNodeList);
	}

	// /////////////////////////////////ATTRIBS AND
	// AUTOGEN///////////////////////////////////
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public ArrayList<String> getAllClasses() {
		return allClasses;
	}

	public void setAllClasses(ArrayList<String> allClasses) {
		this.allClasses = allClasses;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
		// The name is built from the namespace as it is at this moment, so set the namespace first
		// or the name starts with "null". For example, namespace "a" and point "b" give "a->b". A
		// later setName overrides it.
		this.name = getNameSpace() + "->" + getPoint();
	}

	/**
	 * Returns a printable description of this extension and its classes
	 * 
	 */
	@Override
	public String toString() {
		String result = "Extension " + getPhysicalLocationOfPlugin() + " [point="
				+ point + ", xmlNodeList=" + getXmlNodeList() + "]";
		
		result += " \n";
		result += "All Classes: \n";

		if (allClasses != null) {
			Iterator<String> itr = allClasses.iterator();
			while (itr.hasNext()) {
				result += itr.next();
				result += "\n";
			}
		}

		return result;
	}

	// /////////////////////////////////PUBLIC
	// METHODS///////////////////////////////////////
	public boolean hasClasses() {
		// Null and an empty list both count as having no classes.
		if (allClasses == null || allClasses.isEmpty()) {
			return false;
		}

		return true;
	}
	
	// inherited methods /////////////////////////////////////////
	@Override
	public String getEnhancementType() {
		return "Extension";
	}

	@Override
	public String getIdentifier() {
		
		// For example, namespace "a" and point "b" give "a; for Point; b".
		return getNameSpace()+"; for Point; "+getPoint();
	}
	
	

}
