/*
 * Checks that a default ThresholdCalculator returns 3 for an input of 12.
 */
package etse.core.test.distancemeter;

import etse.core.distancemeter.ThresholdCalculator;

import junit.framework.TestCase;

public class ThresholdCalculatorTest extends TestCase {

	
	public void testGetThresholdDefault(){
		ThresholdCalculator tCalc = new ThresholdCalculator();
		assertEquals(3,tCalc.getThreshold(12));
	}
}
