package etse.core.utils;

import java.io.File;
import java.net.URI;
import java.util.HashSet;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parses an XML file once and answers XPath queries on it. The file is given as a plain path or
 * as a "file:" URL string. A missing or unreadable file is reported and read as an empty document.
 */
public class XPathReader {

	private Document xmlDocument = null;
	private XPath xPath = null;

	public XPathReader(String xml) {
		this.xPath = XPathFactory.newInstance().newXPath();
		DocumentBuilder builder;
		try {
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		try {
			File xmlFile;
			if (xml.startsWith("file:")) {
				xmlFile = new File(URI.create(xml));
			} else {
				xmlFile = new File(xml);
			}
			this.xmlDocument = builder.parse(xmlFile);
		} catch (Exception e) {
			System.err.println("Could not read xml file: " + xml + " (" + e.getMessage() + ")");
			this.xmlDocument = builder.newDocument();
		}
	}

	/**
	 * @param expression
	 *            the XPath expression
	 * @param returnType
	 *            one of the XPathConstants, e.g. XPathConstants.NODESET
	 * @return the result of the expression in the given type
	 */
	public Object read(String expression, QName returnType) {
		try {
			return xPath.evaluate(expression, xmlDocument, returnType);
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException("Invalid XPath expression: " + expression, e);
		}
	}

	/**
	 * @return the extension elements of the plug-in, in document order
	 */
	public NodeList readExtensions() {
		return (NodeList) read("/plugin/extension", XPathConstants.NODESET);
	}

	/**
	 * @return the extension-point elements of the plug-in, in document order
	 */
	public NodeList readExPoints() {
		return (NodeList) read("/plugin/extension-point", XPathConstants.NODESET);
	}

	/**
	 * @return the distinct values of the attribute over all elements with the given name;
	 *         elements without the attribute are skipped
	 */
	public HashSet<String> createUniqueAttributeListByElementName(String element, String attribute) {
		HashSet<String> values = new HashSet<String>();
		NodeList nodes = xmlDocument.getElementsByTagName(element);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element node = (Element) nodes.item(i);
			if (node.hasAttribute(attribute)) {
				values.add(node.getAttribute(attribute));
			}
		}
		return values;
	}

}
