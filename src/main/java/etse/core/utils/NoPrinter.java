package etse.core.utils;

/**
 * Discards all output; it serves where a Printer is required but no report is wanted.
 */
public class NoPrinter extends Printer {

	@Override
	public void close() {
		// nothing to do
		
	}

	@Override
	public void printerWrite(String string) {
		// nothing to do
		
	}

	@Override
	public void printerWritln(String string) {
		// nothing to do
		
	}

}
