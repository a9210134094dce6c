/*
 * Nests the GUnit connector and test organizer suites under one JUnit 3 suite named "All ETSE
 * Tests"; AllETSECoreTests is not added.
 */
package etse.core.test.testsuites;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllTests {
	
	public static Test suite(){
		
		TestSuite suite = new TestSuite("All ETSE Tests");
		
		suite.addTest(AllGUnitConnectorTests.suite());
		suite.addTest(AllTestOrganizerTests.suite());
		
		return suite;
	}

}
