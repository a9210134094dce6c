package etse.core.testorganizer.gui;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Opens a local file in the system's web browser
 *
 */
public class OpenBrowser {

	/**
	 * Uses java.awt.Desktop where it can browse, else the platform's open
	 * command. An error is printed where neither works.
	 * 
	 * @param path
	 *            path of the file to open, may contain spaces
	 */
	public static void openURL(String path) {
		File file = new File(path);
		try {
			if (Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(file.toURI());
				return;
			}
		} catch (Exception e) {
			// falls through to the platform's open command
		}
		try {
			new ProcessBuilder(getOpenCommand(file)).start();
		} catch (IOException e) {
			System.err.println("Could not open the browser for " + path + ": " + e.getMessage());
		}
	}

	private static String[] getOpenCommand(File file) {
		String os = System.getProperty("os.name").toLowerCase();
		String target = file.getAbsolutePath();
		if (os.startsWith("windows")) {
			return new String[] { "rundll32", "url.dll,FileProtocolHandler", target };
		} else if (os.startsWith("mac")) {
			return new String[] { "open", target };
		}
		return new String[] { "xdg-open", target };
	}

}
