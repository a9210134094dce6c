/*
 * Reads the header lines of an extension usage file and maps each to an Extension from the static
 * list. A header is split on ';' into exactly four fields: field 1 is the namespace and field 3 is
 * the point id. It supplies the three hooks UsageFileReader calls: recognise a header, resolve it,
 * and wrap the result in an ExtensionUsage.
 */
package etse.core.analyser.methodusage;

import etse.core.elements.plugin.Extension;
import etse.core.elements.plugin.PluginEnhancement;

import java.util.ArrayList;

public class ExtensionUsageReader extends UsageFileReader {
	private ArrayList<Extension> staticExtensions = null;
	
	private static final int NUMBER_OF_LINE_ENTRIES_EXTENSION = 4;
	private static final int POSITION_EXTENSION_NAME = 1;
	private static final int POSITION_POINTID = 3;
	
	public ExtensionUsageReader(String usageAnalysisFile,ArrayList<Extension> staticExtensions){
		super(usageAnalysisFile);
		this.staticExtensions = staticExtensions;
	}
	
	protected PluginEnhancement splitIntoPluginEnhancement(String strLine){
		PluginEnhancement usedExtensions = null;
		String extensionName = "", pointID = "";
		String[] splitted = strLine.split(";");
		// With any other field count the line is logged, but name and point stay empty and are
		// still looked up.
		if(splitted.length == NUMBER_OF_LINE_ENTRIES_EXTENSION){
			extensionName = splitted[POSITION_EXTENSION_NAME].trim();
			pointID = splitted[POSITION_POINTID].trim();
		} else {
			System.err.println("Input Line in wrong format: '"+strLine+"'");
		}
		
		// The first extension whose namespace and point both match wins. A null result makes
		// UsageFileReader skip the method lines up to the next header.
		for (Extension extension : staticExtensions) {
			if(extension.getNameSpace().equals(extensionName) && extension.getPoint().equals(pointID)){
				usedExtensions= extension;
				break;
			}
		}
		
		return usedExtensions;
	}
	
	protected boolean isUsageHeaderLine(String strLine){
		if(strLine.startsWith("Extension")){
			return true;
		}
		return false;
	}

	/**
	 * Logs and returns null when the enhancement is not an Extension.
	 */
	protected PluginEnhancementUsage createUsageScenario(PluginEnhancement curEx) {
		PluginEnhancementUsage usage = null;
		if(curEx instanceof Extension) {
			usage = new ExtensionUsage((Extension)curEx);
		} else {
			System.err.println("Problems with cast. PluginEnhancement of wrong runtime type.");
		}
		return usage;
	}
}
