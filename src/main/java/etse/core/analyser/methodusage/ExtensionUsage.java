package etse.core.analyser.methodusage;

import etse.core.elements.plugin.Extension;

public class ExtensionUsage extends PluginEnhancementUsage{

	/**
	 * Initializes a ExtensionUsage Object which represents a list of Methods which
	 * where called in the trace at least once and have a reference to a certain
	 * Extension
	 */
	public ExtensionUsage(Extension e) {
		super(e);
	}

	/**
	 * @return namespace name of Extension under test
	 */
	public String getExtensionName(){
		// The cast always holds: the only constructor takes an Extension and the stored
		// enhancement is never replaced.
		return ((Extension)this.getPluginEnhancement()).getNameSpace();
	}
	
	/**
	 * @return point id of Extension under test 
	 */
	public String getExtensionPoint(){
		return ((Extension)this.getPluginEnhancement()).getPoint();
	}

}
