package etse.core.gunitconnector;

import etse.core.similarityresults.RatioResult;

/**
 * A unit test, identified by its test case name. A split file's name is cut the way RatioResult
 * cuts it ("PartTraceForTestMethod" prefix and ".csv" suffix removed), so a Test built from an
 * already cut name equals the original.
 */
public class Test {

	private String testCaseName;

	public Test(String testCaseName) {
		this.testCaseName = new RatioResult(testCaseName).getTestName();
	}

	public String getTestCaseName() {
		return testCaseName;
	}

	@Override
	public int hashCode() {
		return testCaseName.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Test other = (Test) obj;
		return testCaseName.equals(other.testCaseName);
	}

}
