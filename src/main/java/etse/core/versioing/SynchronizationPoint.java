package etse.core.versioing;

/**
 * One synchronization point: an instruction's line and its name.
 */
public class SynchronizationPoint {

	private int instructionLine;
	private String instructionName;

	public SynchronizationPoint(int instructionLine, String instructionName) {
		this.instructionLine = instructionLine;
		this.instructionName = instructionName;
	}

}
