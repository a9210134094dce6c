package etse.core.elements.plugin;

import org.w3c.dom.NodeList;

/**
 * This is a abstract class which SHOULD forms the top of the hierachy for the
 * parts of the system that allow the extension or enhancements of functionality
 * for a plugin in an eclipse development environment
 * 
 * 
 */
public abstract class AbstractExtensionElement {

	/**
	 * Stays null until setNameSpace is called. Extension builds its name and identifier from this
	 * value.
	 */
	private String namespace = null;
	private String physicalLocationOfPlugin;
	/**
	 * Null when the element is built with the single-argument constructor.
	 */
	private NodeList xmlNodeList = null;

	
	public AbstractExtensionElement(String locationOfPlugin){
		 this.physicalLocationOfPlugin = locationOfPlugin;
	}
	
	public AbstractExtensionElement(String locationOfPlugin, NodeList xmlNodeList){
		// Delegates so that both constructors set the location the same way.
		this(locationOfPlugin);
		this.xmlNodeList = xmlNodeList;
	}
	
	// /////////////////////////////////ATTRIBS AND
	// AUTOGEN///////////////////////////////////
	public void setNameSpace(String namespace) {
		this.namespace = namespace;
	}

	public String getNameSpace() {
		return namespace;
	}

	public String getPhysicalLocationOfPlugin() {
		return physicalLocationOfPlugin;
	}

	public void setPhysicalLocationOfPlugin(String locationPlugin) {
		this.physicalLocationOfPlugin = locationPlugin;
	}

	public NodeList getXmlNodeList() {
		return xmlNodeList;
	}

	public void setXmlNodeList(NodeList xmlNodeList) {
		this.xmlNodeList = xmlNodeList;
	}


}
