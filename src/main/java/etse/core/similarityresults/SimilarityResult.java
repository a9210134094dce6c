/*
 * Holds the shared test name; the default compareTo prints a message and always returns 1.
 */
package etse.core.similarityresults;

public abstract class SimilarityResult implements Comparable<SimilarityResult> {

	protected String testName = "Unknown";

	@Override
	public int compareTo(SimilarityResult o) {
		System.out.println("Super class was called");
		return 1;
	}
}
