package etse.core.gunitconnector;

import etse.core.elements.trace.Trace;

/**
 * A trace marked as coming from either a unit test or an acceptance test.
 */
public class TraceGUnitConnector extends Trace {
	

	private boolean isUnitTest;
	
	/**
	 * @param isUnitTest states whether it is a unit test or a acceptance test
	 */
	public TraceGUnitConnector(String traceName, boolean isUnitTest){
		super(traceName);
		this.isUnitTest = isUnitTest;
	}
	
	/**
	 * @param isUnitTest states whether it is a unit test or a acceptance test
	 */
	public TraceGUnitConnector(String traceName, boolean isUnitTest,  boolean isMethodExTrace){
		super(traceName, isMethodExTrace);
		this.isUnitTest = isUnitTest;
	}
	
	
	public boolean isUnitTest(){
		return this.isUnitTest;
	}
}
