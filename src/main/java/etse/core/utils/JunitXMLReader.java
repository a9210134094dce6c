/*
 * Reads the testcase elements of a JUnit XML report and builds a "classname.name" string for each
 * one. It then checks whether a caller line taken from a trace names one of these tests. The list
 * of names is read once on first use and cached, and isTestMethod depends on that cached list.
 */
package etse.core.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JunitXMLReader extends XPathReader {

	private ArrayList<String> testmethods = null;

	public JunitXMLReader(String xmlJunitFile) {
		super(xmlJunitFile);

	}

	public ArrayList<String> getAllTestMethods() {

		// The XPath query runs only on the first call; later calls reuse the list.
		if (this.testmethods == null) {

			NodeList nList = (NodeList) this.read("//testcase",
					XPathConstants.NODESET);

			this.testmethods = this.createTestMethodList(nList);

		}

		return this.testmethods;

	}

	/**
	 * Groups the same "classname.name" strings by their classname attribute. Each class gets a
	 * set, so duplicate names are dropped.
	 */
	public Map<String, HashSet<String>> createTestMethodListMap(NodeList rootNode) {

		Map<String, HashSet<String>> allTestMethods = new HashMap<String, HashSet<String>>();

		for (int i = 0; i < rootNode.getLength(); i++) {

			Node ex = rootNode.item(i);

			String s = "";

			if (ex.getNodeType() == Node.ELEMENT_NODE) {

				NamedNodeMap map = ex.getAttributes();

				if (map != null) {

					if (map.getNamedItem("classname") != null) {
						s = map.getNamedItem("classname").getTextContent()
								.toString();

					}
					if (map.getNamedItem("name") != null) {
						s = s + "."
								+ map.getNamedItem("name").getTextContent()
										.toString();

					}
					ex.getChildNodes();

					if (allTestMethods.containsKey(map.getNamedItem(
							"classname").getTextContent().toString())) {
						allTestMethods.get(
								map.getNamedItem("classname").getTextContent()
										.toString()).add(s);
					} else {
						HashSet<String> temp = new HashSet<String>();
						temp.add(s);
						allTestMethods.put(map.getNamedItem("classname")
								.getTextContent().toString(), temp);
					}
				}
			}
		}
		return allTestMethods;

	}

	/**
	 * Builds the list of test method names ("classname.name") from the given
	 * testcase nodes.
	 * 
	 * @param rootNode
	 *            the testcase nodes
	 * @return the test method names
	 */
	public ArrayList<String> createTestMethodList(NodeList rootNode) {

		ArrayList<String> allTestMethods = new ArrayList<String>();

		for (int i = 0; i < rootNode.getLength(); i++) {

			Node ex = rootNode.item(i);

			String s = "";

			if (ex.getNodeType() == Node.ELEMENT_NODE) {

				NamedNodeMap map = ex.getAttributes();

				if (map != null) {

					// A missing classname gives ".name" and a missing name gives the bare
					// classname. An element with neither adds an empty string.
					if (map.getNamedItem("classname") != null) {
						s = map.getNamedItem("classname").getTextContent()
								.toString();

					}
					if (map.getNamedItem("name") != null) {
						s = s + "."
								+ map.getNamedItem("name").getTextContent()
										.toString();

					}
				}
				allTestMethods.add(s);
			}
		}

		return allTestMethods;

	}

	/**
	 * 
	 * @param traceLineCaller
	 *            Caller line directly from the trace.
	 * @return true if the method signature parsed from the line is one of the
	 *         test methods.
	 */
	public boolean isTestMethod(String traceLineCaller) {

		String testSig = null;
		if (!traceLineCaller.contains("<clinit>")) {

			// A normal call keeps the text before the first parenthesis and then the text after
			// the last space there. For example, "void pkg.Cls.testA()" becomes "pkg.Cls.testA".
			int parenthesisIdx = traceLineCaller.indexOf("(");

			if (parenthesisIdx > 0) {
				testSig = traceLineCaller.subSequence(0,
						traceLineCaller.indexOf("(")).toString();

				int spaceIdx = testSig.lastIndexOf(" ");
				if (spaceIdx > -1) {
					testSig = testSig.substring(spaceIdx + 1);
				}

			}
		} else if (traceLineCaller.contains("<clinit>")) {
			// A static initializer line drops "<clinit>" and the dot before it, so
			// "pkg.Cls.<clinit>" becomes "pkg.Cls".
			testSig = traceLineCaller.subSequence(0,
					traceLineCaller.indexOf("<") - 1).toString();

		}

		// A line with no parenthesis, or with one at index 0, leaves no signature and stops with
		// an Error.
		if (testSig == null) {
			throw new Error("Could not parse method signatur from: "
					+ traceLineCaller);
		}

		// Compares the parsed signature one by one against the cached names, using exact string
		// equality.
		for (String method : this.getAllTestMethods()) {
			if (testSig.equals(method)) {

				return true;
			}
		}

		return false;

	}

}
