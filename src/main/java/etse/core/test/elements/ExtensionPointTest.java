/*
 * Holds an empty setup and an empty test, so nothing is asserted.
 */
package etse.core.test.elements;

import junit.framework.TestCase;

public class ExtensionPointTest extends TestCase {

	@Override
	public void setUp(){
	}
	
	public void testCreateExtension(){
	}
	
	
}
