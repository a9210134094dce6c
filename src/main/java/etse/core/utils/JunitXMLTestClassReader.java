/*
 * Collects the distinct classname attributes of a JUnit report's testcase elements. The set is
 * read once and cached, so each test class appears once however many test methods it has.
 */
package etse.core.utils;

import java.util.HashSet;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JunitXMLTestClassReader extends JunitXMLReader {

	HashSet<String> testClasses = null;

	public JunitXMLTestClassReader(String xmlJunitFile) {
		super(xmlJunitFile);
	}

	/**
	 * Returns a set of (test) class names taken from the classname attributes,
	 * without method names.
	 * 
	 * @return the test class names
	 */
	public HashSet<String> getAllTestClasses() {
		// This set is cached apart from the inherited method list; its XPath query runs only on
		// the first call.
		if (this.testClasses == null) {

			NodeList nList = (NodeList) this.read("//testcase",
					XPathConstants.NODESET);

			this.testClasses = this.createTestClassList(nList);

		}
		return this.testClasses;
	}

	public HashSet<String> createTestClassList(NodeList rootNode) {

		HashSet<String> allTestClasses = new HashSet<String>();

		for (int i = 0; i < rootNode.getLength(); i++) {

			Node xmlNode = rootNode.item(i);

			String s = "";

			if (xmlNode.getNodeType() == Node.ELEMENT_NODE) {

				NamedNodeMap map = xmlNode.getAttributes();
				// A testcase element without a classname still adds the empty string to the set.
				if ((map != null) && (map.getNamedItem("classname") != null)) {
					s = map.getNamedItem("classname").getTextContent()
							.toString();
				}

				allTestClasses.add(s);

			}
		}

		return allTestClasses;

	}
}
