package etse.core.elements.plugin;

import org.w3c.dom.NodeList;

/**
 * This class represents an extension point declared by a plugin in the
 * eclipse plugin paradigm
 * 
 * 
 */
public class ExtensionPoint extends AbstractExtensionElement {

	private String id = null;
	private String name = null;
	private String schema = null;

	public ExtensionPoint(String plugInXmlUrl, NodeList allExtensionPointNodes) {
		super(plugInXmlUrl, allExtensionPointNodes);
	}

	// /////////////////////////////////ATTRIBS AND
	// AUTOGEN///////////////////////////////////
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	// /////////////////////////////////PUBLIC
	// METHODS///////////////////////////////////////
	/**
	 * Returns the id qualified by the namespace, e.g. namespace "a.b" and id "c"
	 * give "a.b.c". This is the form in which extensions name their point.
	 */
	public String getQualifiedPointId() {
		return getNameSpace() + "." + getId();
	}

}
