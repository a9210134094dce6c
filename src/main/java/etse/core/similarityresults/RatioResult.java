package etse.core.similarityresults;

/**
 * This clss is used to store the comparison between a pair of testcases using
 * the ratio similarity comparison.
 */
public class RatioResult extends SimilarityResult {

	private int sharedCalls = 0;
	private int ownLenght = 0;
	private int numberOfWordsInDictionary = 0;
	private double wordsToCompareTo;

	/**
	 * The average length of the patterns found for testcase this Ratio result
	 * was calculated for.
	 */
	private double average = -1.0;

	/**
	 * The support of this pattern. The higher support, the lower similarity
	 * score.
	 */
	private double support = 1.0;

	/**
	 * @param name The name of the TestCase this record refers.
	 */
	public RatioResult(String name) {
		this.testName = cutTestName(name);
	}

	private String cutTestName(String name) {
		if (name.startsWith("PartTraceForTestMethod")) {
			name = name.replaceFirst("PartTraceForTestMethod", "");
			if (name.endsWith(".csv")) {
				name = name.substring(0, name.lastIndexOf(".csv"));
			}
		}
		return name;
	}

	public String getTestName() {
		return testName;
	}

	public void setSharedCalls(int calls) {
		this.sharedCalls = calls;
	}

	public double calculateRatio() {
		double ratio = 0;
		if(wordsToCompareTo > 0)
			ratio = ((double) sharedCalls) / wordsToCompareTo;
		ratio = ratio/ support;
		return ratio;

	}

	@Override
	public int compareTo(SimilarityResult sim) {
		RatioResult o = (RatioResult) sim;
		final int BEFORE = -1;
		final int EQUAL = 0;
		final int AFTER = 1;

		if (this.equals(o)) {
			return EQUAL;
		}
		if (this.calculateRatio() > o.calculateRatio()) {
			return BEFORE;
		}
		if (this.calculateRatio() < o.calculateRatio()) {
			return AFTER;
		}

		if (average > o.average) {
			return AFTER;
		}
		if (average < o.average) {
			return BEFORE;
		}
		if (this.hashCode() > o.hashCode()) {
			return BEFORE;
		}
		if (this.hashCode() < o.hashCode()) {
			return AFTER;
		}
		return EQUAL;
	}

	public double getWordsOfTestToCompareTo() {
		return wordsToCompareTo;
	}

	public void setWordsOfTestToCompareTo(double wordsToCompareTo) {
		this.wordsToCompareTo = wordsToCompareTo;
	}

	@Override
	public String toString() {

		return "RatioResult [testName=" + testName + ", shared words="
				+ sharedCalls + ", own lenght=" + ownLenght
				+ ", length compareTo =" + wordsToCompareTo + ", ratio="
				+ calculateRatio() + "]";
	}

	public void setLenghtOwnTestCase(int relLenght) {
		this.ownLenght = relLenght;
	}

	public void setNumberOfWordsInDictionary(int size) {
		this.numberOfWordsInDictionary = size;
	}

	public void setAverage(Double average) {
		this.average = average;
	}

	public double getAverage() {
		return this.average;
	}

	public void setSupport(double support) {
		this.support = support;
	}

	public double getSupport() {
		return this.support;
	}
}
