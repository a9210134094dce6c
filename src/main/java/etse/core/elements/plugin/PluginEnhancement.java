package etse.core.elements.plugin;

import java.util.ArrayList;

/**
 * INTERFACE FOR ENHANCEMENTS THAT CAN BE CONTAINED IN A PLUGIN AND PROVIDE
 * ADDITIONAL FUNCTIONALITY FOR THE MODELED PLUGIN.
 *
 */
public interface PluginEnhancement {

	/**
	 * a return list of all classes which are needed to rebuild the enhancement
	 * correctly. by these classes all required methods can be derived
	 */
	public ArrayList<String> getAllClasses();

	/**
	 * should return a String which shows the type of enhancement (e.g. service,
	 * extension) this is used for the printed reporting
	 */
	public String getEnhancementType();

	/**
	 * a string that should uniquely identify a enhancement this identification
	 * is used in the printed report
	 */
	public String getIdentifier();

}
