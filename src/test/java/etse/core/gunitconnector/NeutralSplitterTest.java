package etse.core.gunitconnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import etse.core.tracesplitter.TraceSplitter;
import etse.core.tracesplitter.TraceSplitterNeutralTestMethod;
import etse.core.tracesplitter.TraceSplitterNeutralTestMethodAndMocking;
import etse.core.utils.JunitXMLReader;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class NeutralSplitterTest {

	/** A method-execution trace is split unchanged: testCase2cMoveWall keeps its 11 lines. */
	@Test
	public void methodExecutionSplitKeepsEveryLine() throws Exception {
		String acc = TraceMeasuresTest.DIR + "acc.csv";
		List<String> wallLines = Files.readAllLines(new File(acc).toPath()).subList(6, 17);
		for (int i = 0; i < 2; i++) {
			TraceGUnitConnector trace = new TraceGUnitConnector(acc, false, true);
			JunitXMLReader xml = new JunitXMLReader(TraceMeasuresTest.DIR + "acc.xml");
			TraceSplitter splitter = i == 0 ? new TraceSplitterNeutralTestMethodAndMocking(trace, xml)
					: new TraceSplitterNeutralTestMethod(trace, xml);
			try {
				File wall = splitter.getAllTestMethodFiles().get(1);
				assertEquals(wallLines, Files.readAllLines(wall.toPath()));
			} finally {
				splitter.cleanUp();
			}
		}
	}

	/** A trace that cannot be read stops the split instead of giving an empty list of tests. */
	@Test(expected = IllegalStateException.class)
	public void unreadableTraceStopsTheSplit() {
		try {
			new TraceSplitter(new TraceGUnitConnector(TraceMeasuresTest.DIR + "missing.csv", false),
					new JunitXMLReader(TraceMeasuresTest.DIR + "acc.xml"));
		} finally {
			TraceSplitter.deleteDir(new File("temp"));
		}
	}

	/** Once the splits are removed, a test is no longer found. */
	@Test
	public void testIsNotFoundAfterTheSplitsAreRemoved() {
		TraceSplitter splitter = new TraceSplitter(new TraceGUnitConnector(TraceMeasuresTest.DIR + "acc.csv", false),
				new JunitXMLReader(TraceMeasuresTest.DIR + "acc.xml"));
		splitter.cleanUp();
		assertNull(splitter.getTestPerName(TraceMeasuresTest.WALL));
	}
}
