package nodebug;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

/**
 * Input for TestHoundAnalyzerTest, compiled there with javac -g:none: a test method with a local
 * variable.
 */
public class NoDebugInput {
	private ArrayList<String> list;
	private int start;

	@Before
	public void setUp() {
		list = new ArrayList<String>();
		start = 3;
	}

	@Test
	public void testAdd() {
		String s = "a";
		list.add(s);
		assertEquals(1, list.size());
	}

	@Test
	public void testStart() {
		assertEquals(3, start);
	}
}
