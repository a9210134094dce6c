package etse.core.analyser;

import etse.core.elements.plugin.Extension;
import etse.core.elements.plugin.ExtensionPoint;
import etse.core.utils.XPathReader;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Analyzes and extracts data from the plugin.xml file
 */
public class ExtensionMetaDataAnalyser {

    /**
     * The reader is built once per file, so both lists below come from the same parsed document.
     */
    private XPathReader reader = null;
    private String xmlFile = null;

    /**
     * @param xmlFile
     *            The xml file that is to be analyzed
     */
    public ExtensionMetaDataAnalyser(String xmlFile) {
        this.reader = new XPathReader(xmlFile);
        this.xmlFile = xmlFile;
    }

    /**
     * @return Returns an array list of all extensions of the plug-in
     */
    public ArrayList<Extension> createExtensionsList() {
        NodeList extensionList = reader.readExtensions();
        ArrayList<Extension> exList = new ArrayList<Extension>();

        // The node list can hold non-element nodes such as whitespace text; only element nodes
        // become extensions.
        for (int i = 0; i < extensionList.getLength(); i++) {
            Node ex = extensionList.item(i);
            if (ex.getNodeType() == Node.ELEMENT_NODE) {
                exList.add(this.createExtension(ex));
            }
        }

        return exList;
    }

    /**
     * Initializes a extension instance with its data read from the xml file
     * 
     * @param extension
     *            The extension start node with the data for the newly created extension
     * @return Returns the initialized extension object instance
     */
    private Extension createExtension(Node extension) {
        Extension myEx = new Extension(this.xmlFile);
        // Every extension and extension point of one file gets the same namespace, derived from
        // the file location alone.
        myEx.setNameSpace(this.getNameSpaceFromLocation(xmlFile));
        // getAttributes is null only for non-element nodes, so for an element the attributes are
        // always read.
        if (extension.getAttributes() != null) {
            myEx = this.setExtensionAttributes(myEx, extension);
        }
        return myEx;
    }

    /**
     * Sets the attributes of a new extension: the point, if present, and the classes of its child nodes.
     * 
     * @param myEx
     *            The extension whose attributes are to be set
     * @param extension
     *            The extension start node with the data for the newly created extension
     * @return Returns the extension with its attributes set
     */
    private Extension setExtensionAttributes(Extension myEx, Node extension) {
        NamedNodeMap extensionAttributes = extension.getAttributes();
        // Without a "point" attribute the extension's point is left as the Extension default.
        if ((extensionAttributes != null) && (extensionAttributes.getNamedItem("point") != null)) {
            myEx.setPoint(extensionAttributes.getNamedItem("point").getNodeValue().toString());
        }

        // Only the children's "class" attributes are collected, not one on the extension element
        // itself.
        myEx.setAllClasses(this.getExtensionClasses(extension.getChildNodes()));
        return myEx;
    }

    /**
     * @return Returns an array list of all extensions points of the plug-in
     */
    public ArrayList<ExtensionPoint> createExtensionsPointList() {
        NodeList exPointList = reader.readExPoints();
        ArrayList<ExtensionPoint> exPList = new ArrayList<ExtensionPoint>();

        for (int i = 0; i < exPointList.getLength(); i++) {
            Node exp = exPointList.item(i);
            if (exp.getNodeType() == Node.ELEMENT_NODE) {
                // Each extension point is handed the complete list of extension point nodes of the
                // file, not only its own node.
                ExtensionPoint myExPoint = createExtensionPoint(exp, exPointList);
                exPList.add(myExPoint);
            }
        }
        return exPList;
    }

    /**
     * Initializes an extension point instance with its data read from the xml file
     * 
     * @param extensionPointNode
     *            The extension point start node with the data for the newly created extension
     * @param exPointList
     *            All extension point nodes read from the xml file
     * @return Returns the initialized extension point object instance
     */
    private ExtensionPoint createExtensionPoint(Node extensionPointNode, NodeList exPointList) {
        ExtensionPoint exPoint = new ExtensionPoint(this.xmlFile, exPointList);
        exPoint.setNameSpace(this.getNameSpaceFromLocation(xmlFile));
        this.setExtensionPointAttributes(extensionPointNode.getAttributes(), exPoint);
        return exPoint;
    }

    /**
     * Sets the exnteion points attributes, i.e., name, id, schema
     * 
     * @param exPointAttributes
     *            All the extension points attributes
     * @param exPoint
     *            Extension point whose attributes shall be set
     * @return Returns the given extension point with its attributes set
     */
    private ExtensionPoint setExtensionPointAttributes(NamedNodeMap exPointAttributes, ExtensionPoint exPoint) {
        // Any of id, schema or name that is absent is left unset on the extension point.
        if (exPointAttributes != null) {
            if (exPointAttributes.getNamedItem("id") != null) {
                exPoint.setId(exPointAttributes.getNamedItem("id").getNodeValue().toString());
            }
            if (exPointAttributes.getNamedItem("schema") != null) {
                exPoint.setSchema(exPointAttributes.getNamedItem("schema").getNodeValue().toString());
            }
            if (exPointAttributes.getNamedItem("name") != null) {
                exPoint.setName(exPointAttributes.getNamedItem("name").getNodeValue().toString());
            }
        }
        return exPoint;
    }

    /**
     * Gets all classes named in the "class" attributes of the given nodes and their descendants
     * 
     * @param extensionItems
     * @return Returns an array list of all class names used for an extension
     */
    private ArrayList<String> getExtensionClasses(NodeList extensionItems) {
        ArrayList<String> extensionClasses = new ArrayList<String>();
        for (int i = 0; i < extensionItems.getLength(); i++) {
            // Text and comment children have no attribute map and are skipped; they have no
            // children to descend into either.
            NamedNodeMap extensionAttributes = extensionItems.item(i).getAttributes();
            if (extensionAttributes != null) {
                extensionClasses.addAll(this.getClassesForExtensionRecursively(extensionAttributes,
                                extensionItems.item(i)));
            }
        }
        return extensionClasses;
    }

    /**
     * Gets all classes of an extension. This is done in a recursive manner
     * due to the fact that one class can have several child nodes, each having several classes as attributes
     * 
     * @param extensionAttributes
     * @return Returns an array list of all class names used for an extension
     */
    private ArrayList<String> getClassesForExtensionRecursively(NamedNodeMap extensionAttributes, Node extensionItem) {
        ArrayList<String> extensionClasses = new ArrayList<String>();
        // Depth-first order: a node's own class comes before those of its descendants. Duplicate
        // class names are kept.
        if (extensionAttributes.getNamedItem("class") != null) {
            extensionClasses.add(this.getClassNameFromNode(extensionAttributes.getNamedItem("class").getNodeValue()
                            .toString()));
        }

        if (extensionItem.getChildNodes().getLength() > 0) {
            extensionClasses.addAll(this.getExtensionClasses(extensionItem.getChildNodes()));
        }
        return extensionClasses;
    }

    /**
     * Extracts the name space from the location of the name space attribute, by simply resolving the namespace of a
     * plug-in
     * 
     * @param locationPlugin
     *            The name space location
     * @return Return the extracted name space
     */
    public String getNameSpaceFromLocation(String locationPlugin) {
        String namespace = locationPlugin;
        // Example: "file:/ws/org.a.ui/plugin.xml" gives "file:/ws/org.a.ui", then "org.a.ui" after
        // the last slash.
        int end = locationPlugin.indexOf("/plugin.xml");
        if (end > -1) {
            namespace = locationPlugin.substring(0, end);
        }
        // Without "/plugin.xml" the last path segment is kept, e.g. "a/b/c.xml" gives "c.xml".
        // With no slash at all the whole string is returned.
        int begin = namespace.lastIndexOf("/");
        if (begin > -1) {
            namespace = namespace.substring(begin + 1);
        }
        return namespace;
    }

    /**
     * Resolves the class name of an particular extension description in the plugin.xml
     * 
     * @param classNode
     *            The value of the class attribute
     * @return Returns the class name without anything following a ':'
     */
    private String getClassNameFromNode(String classNode) {
        String className = classNode;
        int pos = 0;

        // Only the text before the first ':' is kept, e.g. "org.a.Foo:arg" gives "org.a.Foo".
        // Without ':' the value is returned unchanged.
        pos = classNode.indexOf(":");
        if (pos != -1) {
            className = classNode.substring(0, pos);
            pos = -1;
        }
        return className;
    }

}
