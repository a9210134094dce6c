package etse.core.elements.plugin;

import etse.core.utils.JunitXMLReader;

import java.util.ArrayList;

public class StaticTestPlugInsData {

	private ArrayList<String> staticTestMethods = null;
	private JunitXMLReader junitReader = null;

	public StaticTestPlugInsData(String junitXMLFileName) {
		// The JUnit XML file is read once here; staticTestMethods is a snapshot of its test
		// methods.
		this.junitReader = new JunitXMLReader(junitXMLFileName);
		this.staticTestMethods = junitReader.getAllTestMethods();
	}

	public ArrayList<String> getStaticTestMethods() {
		return staticTestMethods;
	}

	public void setStaticTestMethods(ArrayList<String> staticTestMethods) {
		this.staticTestMethods = staticTestMethods;
	}

	/**
	 * Prüfe, ob die im Trace angegebene Methode ein Testfall ist.
	 *
	 * @param caller Name des TestFalls
	 * @return True wenn caller ein TestFall ist, False wenn nicht
	 */
	public boolean isTestMethod(String caller) {
		// Asks the reader directly, so setStaticTestMethods has no effect on this result.
		return this.junitReader.isTestMethod(caller);
	}
	// end isTestMethod()
	
}
// end Klasse	<strong>StaticTestPlugInsData</strong>.
