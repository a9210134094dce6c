/*
 * Builds four service descriptions by hand, loads static plugin data from a folder, and runs a
 * method usage analysis that writes a file report. Two services are marked initialized. Two
 * DebugOptionsListener entries are marked registered but not initialized, each tied to a different
 * plugin. The analyser receives the plugin data, the service list, an extension usage trace, a
 * test trace file and a class loader.
 */
package etse.core.examples;

import etse.core.analyser.methodusage.MethodUsageAnalyser;
import etse.core.classloader.ClazzLoader;
import etse.core.elements.plugin.PluginEnhancement;
import etse.core.elements.plugin.Service;
import etse.core.elements.plugin.StaticPlugInsData;

import java.util.ArrayList;

import org.eclipse.osgi.service.debug.DebugOptionsListener;

/**
 * Analysis which method are used from IJSCHService, ProxyService and the 
 * DebugOption Listeners.
 */

public class eGitServiceAnalysis {

	public static void main(String[] args) {

		//Create mock service objects.
		ArrayList<PluginEnhancement> services = new ArrayList<PluginEnhancement>();
		
		//Create the service which is initialized by the plugin org.eclipse.egit.ui.test
		Service s1 = new Service("org.eclipse.core.net.proxy.IProxyService");
		s1.setInitialized(true);
		s1.setPlugin("org.eclipse.egit.ui.test");
		services.add(s1);

		Service s2 = new Service("org.eclipse.jsch.core.IJSchService");
		s2.setInitialized(true);
		s2.setPlugin("org.eclipse.egit.ui");
		services.add(s2);

		// Same service name as s4 but for a different plugin; the list keeps both as separate
		// entries.
		Service s3 = new Service(DebugOptionsListener.class.getName());
		s3.setInitialized(false);
		s3.setRegistered(true);
		s3.setPlugin("org.eclipse.egit.core");
		services.add(s3);
		
		Service s4 = new Service(DebugOptionsListener.class.getName());
		s4.setInitialized(false);
		s4.setRegistered(true);
		s4.setPlugin("org.eclipse.egit.ui");
		services.add(s4);

		StaticPlugInsData plugIns = new StaticPlugInsData(
				"D:/ARTOSC/workspace/ARTOSC_SVN/Implementation/EclipseEGitEMSE/egit");

		// plugIns must exist first, because its plugin folder and an XML list of extra jars feed
		// the class loader passed here.
		MethodUsageAnalyser methodAnalyser = new MethodUsageAnalyser(plugIns,
				services,
				"F:/Data/TraceData/extensionUsageTrace1305718310074.csv",
				"F:/Data/TraceData/eGitTraceData UI/Tracing of org.eclipse.egit.ui--All-SWT-Tests 20110518-133239.xml",
				new ClazzLoader(plugIns.getPlugInFolder(), 
						"D:/ARTOSC/workspace/ARTOSC_SVN/Implementation/ARTOSC-TESTING ASSEMBLA SVN/ETSE_InputData/eGit/eGitadditionalJarsForClasspath.xml"));

		
		// Runs after construction; "Finished" is printed only if this returns without throwing.
		methodAnalyser.analyseUsageOfServicesInTraceAndWriteFileReport();
	
	System.out.println("Finished");
	}



}
