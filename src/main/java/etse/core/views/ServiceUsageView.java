package etse.core.views;

import etse.core.analyser.methodusage.MethodUsageAnalyser;
import etse.core.analyser.methodusage.PluginEnhancementUsage;
import etse.core.analyser.methodusage.ServiceUsageReader;
import etse.core.analyser.services.ServiceMetaDataAnalyser;
import etse.core.classloader.ClazzLoader;
import etse.core.elements.plugin.PluginEnhancement;
import etse.core.elements.plugin.Service;
import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.elements.plugin.StaticTestPlugInsData;
import etse.core.elements.traceentry.TraceEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * This class represents a specific view of the service usage of a given system
 * 
 *
 */
public class ServiceUsageView {
	/**
	 * @uml.property  name="staticPlugInData"
	 * @uml.associationEnd  
	 */
	private StaticPlugInsData staticPlugInData = null;

	/**
	 * @uml.property  name="staticTestData"
	 * @uml.associationEnd  
	 */
	private StaticTestPlugInsData staticTestData = null;
	/**
	 * @uml.property  name="staticServices"
	 * @uml.associationEnd  
	 */
	private ArrayList<Service> staticServices = null;
	/**
	 * @uml.property  name="serviceAnalyzer"
	 * @uml.associationEnd  
	 */
	private ServiceMetaDataAnalyser serviceAnalyzer = null;
	/**
	 * @uml.property  name="usageTrace"
	 */
	private String usageTrace = null;
	/**
	 * @uml.property  name="classLoader"
	 * @uml.associationEnd  
	 */
	private ClazzLoader classLoader = null;

	/**
	 * @uml.property  name="junitXML"
	 */
	private String junitXML;

	/**
	 * The class loader covers the plugin folder plus the extra jars, and the service analyser
	 * shares that same loader. junitXML is kept for the method usage analysis.
	 */
	public ServiceUsageView(StaticPlugInsData plugIns, String junitXML,
			String addJars, String usageTrace) {
		this.staticPlugInData = plugIns;
		this.junitXML = junitXML;
		this.staticTestData = new StaticTestPlugInsData(junitXML);
		System.out.println("Create Classloader with jarFile: " + addJars);
		this.classLoader = new ClazzLoader(plugIns.getPlugInFolder(), addJars);
		this.serviceAnalyzer = new ServiceMetaDataAnalyser(
				this.staticPlugInData, this.classLoader);
		this.usageTrace = usageTrace;
		
	}

	/**
	 * This function conducts an analysis of services declared within extensions
	 * of a component
	 * 
	 * @return services a list of services
	 */
	public ArrayList<Service> analyseStaticServiceDeclarations() {
		// Computed on first call and cached. Later calls return the same list until
		// setStaticServices replaces it.
		if (this.staticServices == null) {
			this.staticServices = this.serviceAnalyzer
					.getRegisteredAndInitializedServices();
		}
		return this.staticServices;
	}

	/**
	 * This Method calls a trace file analysis regarding services usages
	 * 
	 * @return services list of services that were used by the trace
	 */
	public ArrayList<PluginEnhancementUsage> analyseUsageAnalysisFile(String serviceUsageReport) {
		// Uses the cached services, analysing the plug-ins first where none are cached.
		ServiceUsageReader usageReader = new ServiceUsageReader(serviceUsageReport,
				this.analyseStaticServiceDeclarations());
		return usageReader.analyseUsageTraceFile();
	}

	/**
	 * This method calls a method usage analyzer for services
	 * 
	 * @param services
	 *            the services that are to be checked during the method usage
	 *            analysis
	 * @return LinkedHashMap of each PluginEnhancement and the trace entries
	 *         using it
	 */
	public LinkedHashMap<PluginEnhancement, ArrayList<TraceEntry>> analyseUsageTraceFile(
			ArrayList<Service> services) {
		// A new analyser is built on each call from the given services, not the cached ones. It
		// reuses this view's class loader, trace and junitXML.
		MethodUsageAnalyser methodAnalyser = new MethodUsageAnalyser(
				this.staticPlugInData, services, this.usageTrace,
				this.junitXML, this.classLoader);
		return methodAnalyser.analyseTraceFileForUsageOfServices();

	}

	/**
	 * @param services
	 * @uml.property  name="staticServices"
	 */
	public void setStaticServices(ArrayList<Service> services) {
		// Replaces the cache, so analyseStaticServiceDeclarations returns this list without
		// querying the analyser. Passing null makes the next call recompute it.
		this.staticServices = services;
	}

}
