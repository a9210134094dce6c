/*
 * Tests JunitXMLReader against one recorded JUnit XML report: how many test methods it reads, and
 * whether isTestMethod accepts a trace line naming a test method and rejects one naming a model
 * method.
 */
package etse.core.test.utils;

import etse.core.utils.JunitXMLReader;

import junit.framework.TestCase;

public class JunitXMLReaderTest extends TestCase {
	
	/**
	 * Must equal the number of test methods in the report loaded below; changing that file means
	 * updating this.
	 */
	private static final int NUMBEROFTESTCASES = 72;
	
	private JunitXMLReader unitReader = new JunitXMLReader("./testdata/input/JunitXMLFile/JUnitTestAll 20110720-203844.xml");
	
	private String traceLineIsTest ="void jpacman.model.BoardTest.testGettingWidthHeight()"; 
	private String traceLineIsNoTest ="Guest jpacman.model.Board.getGuest(int, int)"; 
	
	public void testNumberOfFoundTestCasesInXMLFile(){
		assertNotNull(unitReader);
		
		assertEquals(unitReader.getAllTestMethods().size(), NUMBEROFTESTCASES);
	}
	
	public void testIsTestCase(){
		assertEquals(unitReader.isTestMethod(traceLineIsTest), true);
	}
	
	public void testIsNoTestCase(){
		assertEquals(unitReader.isTestMethod(traceLineIsNoTest), false);
	}

}
