package etse.core.elements.plugin;

import java.util.ArrayList;

/**
 * A service enhancement identified by its full name. That name is also the only class it reports.
 */
public class Service implements PluginEnhancement {

	private String fullName;
	private String runtimeClass;
	private String plugin;
	private boolean isInitialized = false;
	private boolean isRegistered = false;

	public Service(String fullName) {
		this.fullName = fullName;
	}

	public Service() {
		// The placeholder name is used when none is given, and getAllClasses then returns it as a
		// class name.
		this.fullName = "Service_Name_Unknown";
	}

	/**
	 * @return the runtimeClass
	 */
	public String getRuntimeClass() {
		return runtimeClass;
	}

	/**
	 * @param runtimeClass
	 *            the runtimeClass to set
	 */
	public void setRuntimeClass(String runtimeClass) {
		this.runtimeClass = runtimeClass;
	}

	/**
	 * @return the plugin
	 */
	public String getPlugin() {
		return plugin;
	}

	/**
	 * @param plugin
	 *            the plugin to set
	 */
	public void setPlugin(String plugin) {
		this.plugin = plugin;
	}

	/**
	 * @return the isInitialized
	 */
	public boolean isInitialized() {
		return isInitialized;
	}

	/**
	 * @param isInitialized
	 *            the isInitialized to set
	 */
	public void setInitialized(boolean isInitialized) {
		this.isInitialized = isInitialized;
	}

	/**
	 * @return the isRegistered
	 */
	public boolean isRegistered() {
		return isRegistered;
	}

	/**
	 * @param isRegistered
	 *            the isRegistered to set
	 */
	public void setRegistered(boolean isRegistered) {
		this.isRegistered = isRegistered;
	}

	@Override
	public ArrayList<String> getAllClasses() {
		// Builds a new one-element list on each call, so changes made by a caller never reach the
		// service.
		ArrayList<String> allClasses = new ArrayList<String>();
		allClasses.add(fullName);

		return allClasses;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	@Override
	public String getEnhancementType() {
		return "Service";
	}

	@Override
	public String getIdentifier() {
		// The full name doubles as the identifier, so two services with the same name are reported
		// alike.
		return fullName;
	}
	
	

}
