/*
 * Sends printer output to standard out; closing does nothing because System.out stays open.
 */
package etse.core.utils;

public class ConsolePrinter extends Printer {

	
	@Override
	public void close() {
		// nothing to do
		
	}

	@Override
	public void printerWrite(String string) {
		System.out.print(string);
		
	}

	@Override
	public void printerWritln(String string) {
		System.out.println(string);
	}

}
