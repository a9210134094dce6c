package etse.core.views;

import etse.core.elements.graph.Connection;
import etse.core.elements.graph.GraphModel;
import etse.core.elements.plugin.Extension;
import etse.core.elements.plugin.ExtensionPoint;
import etse.core.elements.plugin.PluginNode;
import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.elements.trace.TraceExtensionInitialization;
import etse.core.elements.traceentry.TraceEntry;
import etse.core.elements.traceentry.TraceEntryExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * This class represents a specific view of the extensions of a given system
 * 
 *
 */
public class ExtensionInitializationView {

	/**
	 * @uml.property  name="staticData"
	 * @uml.associationEnd  
	 */
	private StaticPlugInsData staticData = null;
	/**
	 * @uml.property  name="extensionInitTrace"
	 * @uml.associationEnd  
	 */
	private TraceExtensionInitialization extensionInitTrace = null;
	/**
	 * @return
	 * @uml.property  name="staticData"
	 */
	public StaticPlugInsData getStaticData() {
		return staticData;
	}
	/**
	 * Setter of the property <tt>staticData</tt>
	 * @param staticData  The staticData to set.
	 * @uml.property  name="staticData"
	 */
	public void setStaticData(StaticPlugInsData staticData) {
		this.staticData = staticData;
	}
	/**
	 * @return
	 * @uml.property  name="extensionInitTrace"
	 */
	public TraceExtensionInitialization getExtensionInitTrace() {
		return extensionInitTrace;
	}
	/**
	 * Setter of the property <tt>extensionInitTrace</tt>
	 * @param extensionInitTrace  The extensionInitTrace to set.
	 * @uml.property  name="extensionInitTrace"
	 */
	public void setExtensionInitTrace(
			TraceExtensionInitialization extensionInitTrace) {
		this.extensionInitTrace = extensionInitTrace;
	}
	
	/**
	 * Constructor requires the following parameters
	 * @param staticData the static component data of a set of analyzed components
	 * @param extensionInitTrace the trace of extensions used by the SLO 
	 */
	public ExtensionInitializationView(StaticPlugInsData staticData,
			String extensionInitTrace) {
		this.staticData = staticData;
		// The static data is reused as given, and the trace object is created from the given
		// string here.
		this.extensionInitTrace =new  TraceExtensionInitialization(extensionInitTrace);
	}
	
	public ExtensionInitializationView(String pluginsFolder,
			String extensionInitTrace){
		// Same as above, except the static data is built from the plugins folder instead of being
		// passed in.
		this.staticData = new StaticPlugInsData(pluginsFolder);
		this.extensionInitTrace =new  TraceExtensionInitialization(extensionInitTrace);
	}
	
	/**
	 * This function creates a graph of test and extension-points to whom the tests connect to
	 * @param plugin represents the test component
	 * @return a GraphModel
	 */
	public GraphModel createExtensionPointGraphFromDynamicExecutionPluginView(PluginNode plugin){
		GraphModel graph =new GraphModel();
		//all extension points of the plugin
		ArrayList<ExtensionPoint> allExPointsOFMylynComponents = plugin.getExtensionPoints();
		//all extensions used by the test (dynamic)
		Collection<TraceEntry> usedExtensions = this.extensionInitTrace.getTraceMap().values();
		// Keeps insertion order, so edges come out in discovery order. Duplicates collapse
		// according to Connection's equality.
		LinkedHashSet<Connection> uniqueEdges = new LinkedHashSet<Connection>();
		Connection conEdge = null;
		
		LinkedHashMap<Connection, HashSet<String>> exPointsStatic = new LinkedHashMap<Connection, HashSet<String>>();
				
		// The first pass links the plugin to every declared extension-point, so points the trace
		// never used still appear.
		for(ExtensionPoint eP : allExPointsOFMylynComponents){
			conEdge = new Connection(plugin.getSymbolicName(), eP.getId());
			uniqueEdges.add(conEdge);
			
		}
		
		for(ExtensionPoint eP : allExPointsOFMylynComponents){
			for(TraceEntry extension: usedExtensions){
				// Every trace entry is cast to TraceEntryExtension; any other entry type throws
				// ClassCastException.
				if(((TraceEntryExtension)extension).getsDeclExtPName().equals(eP.getQualifiedPointId())){
					// Drops the prefix "org.eclipse." where the contributor starts with it; other
					// contributors keep their whole name.
					String contributor = ((TraceEntryExtension)extension).getContributor();
					conEdge = new Connection(eP.getId(), contributor.startsWith("org.eclipse.") ? contributor.substring("org.eclipse.".length()) : contributor);
					uniqueEdges.add(conEdge);
		
				}
			}
		}	
		
		graph.setConnections(uniqueEdges);
		
		return graph;
	}
	
	/**
	 * This function creates a graph of components and extension-points to whom they provide extensions
	 * @return a GraphModel
	 */
	public GraphModel createExtensionPointGraphFromDynamicExecution(){
		GraphModel graph =new GraphModel();
		
		//all extensions used by the test (dynamic)
		Collection<TraceEntry> usedExtensions = this.extensionInitTrace.getTraceMap().values();
		LinkedHashSet<Connection> uniqueEdges = new LinkedHashSet<Connection>();
		Connection conEdge = null;
		
		LinkedHashMap<Connection, HashSet<String>> exPointsStatic = new LinkedHashMap<Connection, HashSet<String>>();
		LinkedHashMap<Connection, HashSet<String>> exPointsDynamic = new LinkedHashMap<Connection, HashSet<String>>();
				
		// Static pass: one edge per pair of point namespace and extending namespace, with the set
		// of point ids behind it. Two extensions from B into points a and b of A give edge A->B
		// with {a, b}.
		for(ExtensionPoint eP : this.staticData.getStatic_exPoints()){
			for (Extension extension : this.staticData.getStatic_extensions()){
				if(extension.getPoint().equals(eP.getQualifiedPointId())){
					conEdge = new Connection(eP.getNameSpace(), extension.getNameSpace());
					uniqueEdges.add(conEdge);
					if(exPointsStatic.get(conEdge)==null){
						HashSet<String> temp = new HashSet<String>();
						temp.add(eP.getId());
						exPointsStatic.put(conEdge, temp);
					}
					else{
						exPointsStatic.get(conEdge).add(eP.getId());
					}
				}
			}
		}
		
		// Dynamic pass: traced extensions only count toward edges the static pass already found.
		// Other edges are reported on stderr and dropped.
		for(ExtensionPoint eP : this.staticData.getStatic_exPoints()){
			for(TraceEntry extension: usedExtensions){
				if(((TraceEntryExtension)extension).getsDeclExtPName().equals(eP.getQualifiedPointId())){
					
					
					conEdge = new Connection(eP.getNameSpace(), ((TraceEntryExtension)extension).getContributor());
					if(uniqueEdges.contains(conEdge)){
						if(exPointsDynamic.get(conEdge)==null){
							HashSet<String> temp = new HashSet<String>();
							temp.add(eP.getId());
							exPointsDynamic.put(conEdge, temp);
						}
						else{
							exPointsDynamic.get(conEdge).add(eP.getId());
						}
					}
					else{
						System.err.println("observed not applicable dynamic edge: "+ conEdge.toString());
					}
				}
			}
		}	
		
		for(Connection entry :uniqueEdges){
			// The label is "dynamic/static" distinct point ids; "1/2" means one of two points was
			// used. Every edge in uniqueEdges has a static set, while a missing dynamic set counts
			// as 0.
			entry.setName(""+(exPointsDynamic.get(entry)==null?0:exPointsDynamic.get(entry).size())+"/"+exPointsStatic.get(entry).size());
			
		}
		graph.setConnections(uniqueEdges);
		
		return graph;
	}
	
	/**
	 * This function creates a graph of components and their extensions to whom they provide extensions
	 * @param plugin the test component in question
	 * @return a GraphModel
	 */
	public GraphModel createExtensionGraphFromDynamicExecutionPluginView(PluginNode plugin){
		GraphModel graph =new GraphModel();

		//all extension of the plugin
		ArrayList< Extension> allExOFMylynComponents = plugin.getExtensions();
		//all extensions used by the test (dynamic)
		Collection<TraceEntry> usedExtensions = this.extensionInitTrace.getTraceMap().values();
		LinkedHashSet<Connection> uniqueEdges = new LinkedHashSet<Connection>();
		Connection conEdge = null;
		
		// Static edges run from the plugin to the point id. They are labelled "0" when the
		// extension declares classes and "data" otherwise.
		for(Extension ex : allExOFMylynComponents){
			conEdge = new Connection(plugin.getSymbolicName(), ex.getPoint());
			if(ex.hasClasses()){
				conEdge.setName("0");
			}
			else{
				conEdge.setName("data");
			}
			
			uniqueEdges.add(conEdge);
			
		}
		
		for(Extension ex : allExOFMylynComponents){
			for(TraceEntry extension: usedExtensions){
				// Only contributors whose name starts with the static data's namespace are
				// considered.
				if(((TraceEntryExtension)extension).getsDeclExtPName().equals(ex.getPoint()) && ((TraceEntryExtension)extension).getContributor().startsWith(this.staticData.getNameSpace())){
					conEdge = new Connection(((TraceEntryExtension)extension).getContributor(), ex.getPoint());
					//TODO: combine the edges with the syntax: 0/1
					conEdge.setName("1");
					// add returns false when an equal edge already exists. Every edge with the
					// same from and to is then relabelled "1", including "data" edges. A new edge
					// keeps its own "1".
					if(!uniqueEdges.add(conEdge)){
						for(Connection entry : uniqueEdges){
							if(entry.getFrom().equals(conEdge.getFrom()) && entry.getTo().equals(conEdge.getTo())){
								entry.setName("1");
							}
						}	
					}
				}
			}
		}	
		
		graph.setConnections(uniqueEdges);
		
		return graph;
	}
	
	/**
	 * This function creates a graph of components and their extensions to whom they provide extensions
	 * @return a GraphModel
	 */
	public GraphModel createExtensionsGraphFromDynamicExecution(){
		GraphModel graph =new GraphModel();
		
		//all extensions used by the test (dynamic)
		Collection<TraceEntry> usedExtensions = this.extensionInitTrace.getTraceMap().values();
		LinkedHashSet<Connection> uniqueEdges = new LinkedHashSet<Connection>();
		Connection conEdge = null;
		
		LinkedHashMap<Connection, HashSet<String>> exPointsStatic = new LinkedHashMap<Connection, HashSet<String>>();
		LinkedHashMap<Connection, HashSet<String>> exPointsDynamic = new LinkedHashMap<Connection, HashSet<String>>();
			
		// Here the edge runs from the point id to the extension namespace, the reverse of the
		// direction used above.
		for (Extension ex : this.staticData.getStatic_extensions()){
			conEdge = new Connection(ex.getPoint(), ex.getNameSpace());
			uniqueEdges.add(conEdge);
			// Each set stores the extension namespace, the same value as the edge's target. When
			// edges are equal by their endpoints, the count therefore stays 1 and labels read
			// "0/1" or "1/1".
			if(exPointsStatic.get(conEdge)==null){
				HashSet<String> temp = new HashSet<String>();
				temp.add(ex.getNameSpace());
				exPointsStatic.put(conEdge, temp);
			}
			else{
				exPointsStatic.get(conEdge).add(ex.getNameSpace());
			}
				
			}
		
		for(Extension ex : this.staticData.getStatic_extensions()){
			for(TraceEntry extension: usedExtensions){
				// A match needs both the contributor and the point to agree with the static
				// extension.
				if(((TraceEntryExtension)extension).getContributor().equals(ex.getNameSpace()) && ((TraceEntryExtension)extension).getsDeclExtPName().equals(ex.getPoint())){
					
					
					conEdge = new Connection(ex.getPoint(), ((TraceEntryExtension)extension).getContributor());
					if(uniqueEdges.contains(conEdge)){
						if(exPointsDynamic.get(conEdge)==null){
							HashSet<String> temp = new HashSet<String>();
							temp.add(ex.getNameSpace());
							exPointsDynamic.put(conEdge, temp);
						}
						else{
							exPointsDynamic.get(conEdge).add(ex.getNameSpace());
						}
					}
					else{
						System.err.println("observed not applicable dynamic edge: "+ conEdge.toString());
					}
				}
			}
		}	
		
		for(Connection entry :uniqueEdges){
			entry.setName(""+(exPointsDynamic.get(entry)==null?0:exPointsDynamic.get(entry).size())+"/"+exPointsStatic.get(entry).size());
			System.out.println("Edge: "+entry.getFrom()+"->"+entry.getTo()+": "+entry.getName());
		}
		graph.setConnections(uniqueEdges);
		
		return graph;
	}
	
	
	
	/**
	 * This function calculates the coverage of extensions 
	 * @return list of covered extensions
	 */
	public ArrayList<Extension> analyseCoverageOfExtensions(){
		ArrayList<String> notCoveredExtensions = new ArrayList<String>();
		ArrayList<Extension> coveredExtensions = new ArrayList<Extension>();
		ArrayList<String> notCoveredWithClass = new ArrayList<String>();
		for(Extension aEx : this.staticData.getStatic_extensions()){
			// Covered means the trace's dynamic set contains the exact string "namespace->point".
			// Any difference in that format makes the extension count as uncovered.
			if(this.extensionInitTrace.getDyn_extensions().contains(aEx.getNameSpace()+"->" +aEx.getPoint())){
				coveredExtensions.add(aEx);
			}
			else{
				notCoveredExtensions.add(aEx.getNameSpace()+"->" +aEx.getPoint());
				// Only uncovered extensions that declare classes are listed by name below.
				if(aEx.hasClasses()){
					notCoveredWithClass.add(aEx.getNameSpace()+"->" +aEx.getPoint());
				}
			}
		}
		System.out.println("Number of extensions declared in components: "+this.staticData.getStatic_extensions().size());
		System.out.println("Number of covered extensions: "+coveredExtensions.size());
		System.out.println("Number of not covered extensions: "+notCoveredExtensions.size());
		System.out.println("Number of not covered extensions with a class: "+notCoveredWithClass.size());
		for (String string : notCoveredWithClass) {
			System.out.println("Not Covered "+string);	
		}
		for(Extension ex : coveredExtensions){
			System.out.println("Covered "+ex.getNameSpace()+"->" +ex.getPoint());
		}
		return coveredExtensions;
	}
	
	/**
	 * This function calculates the coverage ratio of extension-points 
	 * @return list of covered extension-points
	 */
	public ArrayList<ExtensionPoint> analyseCoverageOfExtensionPoints(){
		ArrayList<String> notCoveredExtensionPoints = new ArrayList<String>();
		ArrayList<ExtensionPoint> coveredExtensionPoints = new ArrayList<ExtensionPoint>();
		
		for(ExtensionPoint extensionPoint : this.staticData.getStatic_exPoints()){
			// An extension-point counts as covered when its qualified id appears among the
			// extension points of the trace.
			if(this.extensionInitTrace.getDyn_exPoints().contains(extensionPoint.getQualifiedPointId())){
				coveredExtensionPoints.add(extensionPoint);
			}
			else{
				notCoveredExtensionPoints.add(extensionPoint.getQualifiedPointId());
			}
		}
		System.out.println("Number of extension-points in components: "+this.staticData.getStatic_exPoints().size());
		// This prints the size of the whole dynamic collection, not the number of covered points.
		System.out.println("Number of extensions in test run: " + this.extensionInitTrace.getDyn_extensions().size());
		System.out.println("Number of not covered extension-points "+notCoveredExtensionPoints.size());
		System.out.println("Number of covered extension-points "+coveredExtensionPoints.size());
		
		return coveredExtensionPoints;
	}
}
