package etse.core.testorganizer.gui.testinput;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Input for TestHoundAnalyzerTest: set-ups that assign fields from helper calls and pass helper
 * results to calls on fields. Each helper reads one field of its own.
 */
public class SetupHelperCalls {
	private static String prefix = "p";
	private static String suffix = "s";
	private static String head;
	private static String tail;

	private String name = "n";
	private String kind = "k";
	private int count = 1;
	private String first;
	private String second;
	private StringBuilder log;
	private StringBuilder names;

	@BeforeClass
	public static void setUpClass() {
		head = makeHead();
		tail = makeTail();
	}

	@Before
	public void setUp() {
		first = makeFirst();
		second = makeSecond();
		log = new StringBuilder();
		names = new StringBuilder();
		log.append(count);
		names.append(makeFirst());
		names.append(makeSecond());
	}

	private static String makeHead() {
		return prefix + "h";
	}

	private static String makeTail() {
		return suffix + "t";
	}

	private String makeFirst() {
		return name + "1";
	}

	private String makeSecond() {
		return kind + "2";
	}

	@Test
	public void testFields() {
		assertEquals(head + tail + first + second, log.toString() + names);
	}
}
