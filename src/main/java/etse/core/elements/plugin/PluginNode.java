/*
 * Describes one plugin: its symbolic name, file location, required plugins, imported and exported
 * packages, extensions, extension points, services and class names. Callers fill it in through
 * setters and add methods, then use it for queries and for console output. Extensions, extension
 * points and the three package and plugin lists start as empty lists. Services and classes start
 * as null, and the getters and has methods treat them differently, as noted below. The print
 * methods write to standard output and compose one another, for example
 * printNodeWithAllExtensionsAndPoints calls printExtensions and printExtensionPoints.
 */
package etse.core.elements.plugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class PluginNode {
	
	// PROPERTIES
	// ------------------------------------------------------
	private String symbolicName;
	/**
	 * The four lists and two array lists start empty, so size checks and appends work without a
	 * null check unless a setter later passes null.
	 */
	private LinkedList<String> requiredPlugins = new LinkedList<String>();
	private LinkedList<String> importPackages = new LinkedList<String>();
	private LinkedList<String> exportPackages = new LinkedList<String>();
	private ArrayList<Extension> extensions = new ArrayList<Extension>();
	private ArrayList<ExtensionPoint> extensionPoints = new ArrayList<ExtensionPoint>();
	private String fileLocation;
	/**
	 * Left null by the constructor; getServices and hasServices each handle the null in their own
	 * way.
	 */
	private ArrayList<Service> services;
	/**
	 * Null until setClasses is called, and getClasses returns it as is.
	 */
	private ArrayList<String> classes;
	
	// CONSTRUCTOR
	// ------------------------------------------------------
	public PluginNode(){
		this.symbolicName = "";
		this.services = null;
	}
	
	// PRIVATE
	// ------------------------------------------------------
	
	/**
	 * Transforms the required plugins Strings into a CSV String
	 */
	private String requirePluginsToCSVString(){
		
		String str = "";
		
		Iterator<String> itr = this.requiredPlugins.iterator();
		
		while(itr.hasNext()){
			// Every name, the last one included, is followed by a comma, so ["a","b"] gives "a,b,"
			// and an empty list gives "".
			str = str + itr.next()+",";
		}
		
		
		return str;
	}
	
	// GETTERS AND SETTERS
	// ------------------------------------------------------
	public LinkedList<String> getExportPackages() {
		return exportPackages;
	}
	public void setExportPackages(LinkedList<String> exportPackages) {
		this.exportPackages = exportPackages;
	}
	public String getSymbolicName() {
		return symbolicName;
	}
	public void setSymbolicName(String symbolicName) {
		this.symbolicName = symbolicName;
	}
	public LinkedList<String> getRequiredPlugins() {
		return requiredPlugins;
	}
	public void setRequiredPlugins(LinkedList<String> requiredPlugins) {
		this.requiredPlugins = requiredPlugins;
	}
	public LinkedList<String> getImportPackages() {
		return importPackages;
	}
	public void setImportPackages(LinkedList<String> importPackages) {
		this.importPackages = importPackages;
	}
	
	// PUBLIC
	// ------------------------------------------------------
	public void addImportPackage(String value){
		this.importPackages.add(value);
	}

	public void addReqiredPlugin(String node){
		this.requiredPlugins.add(node);
	}

	public void addExportPackage(String export){
		this.exportPackages.add(export);
	}
	
	public int numRequiredPlugins(){
		return this.requiredPlugins.size();
	}

	public String toRequiredCSVString(){
		// For symbolic name "p" with required plugins ["a","b"] this gives "p, a,b,"; with no
		// required plugins it gives "p, ".
		return this.symbolicName +", "+ this.requirePluginsToCSVString(); 
	}

	/**
	 * @return the extensions
	 */
	public ArrayList<Extension> getExtensions() {
		return extensions;
	}

	/**
	 * @param extensions the extensions to set
	 */
	public void setExtensions(ArrayList<Extension> extensions) {
		this.extensions = extensions;
	}

	/**
	 * @return the services
	 */
	public ArrayList<Service> getServices() {
		// Creates and keeps an empty list on the first call when none was set, and writes a
		// message to standard error, so later calls return that same list without printing.
		if (services == null) {
			services = new ArrayList<Service>();
			System.err.println("This does not work: getServices because of refactoring");
		}
	
		return services;
	}
	
	public boolean hasServices(){
		// Unlike getServices, this never creates the list or prints; both null and empty give
		// false.
		if (services != null) {
			return services.size() != 0; 
		}
		
		return false;
	}

	/**
	 * @param services the services to set
	 */
	public void setServices(ArrayList<Service> services) {
		this.services = services;
	}

	/**
	 * @param extensionPoints the extensionPoints to set
	 */
	public void setExtensionPoints(ArrayList<ExtensionPoint> extensionPoints) {
		this.extensionPoints = extensionPoints;
	}
	
	/**
	 * @return the extensionPoints
	 */
	public ArrayList<ExtensionPoint> getExtensionPoints() {
		return extensionPoints;
	}
	
	@Override
	public String toString(){
	
		// Includes only the name and the three string lists; extensions, extension points,
		// services, classes and the file location are left out.
		return "PluginsNode [symbolicName="+symbolicName+"\n" +
					"  importPackages="+importPackages+"\n"+
					" requiredPlugins="+requiredPlugins.toString()+"\n"+
					"  exportPackages="+exportPackages+"]";
	}


	public void printExtensionPoints(){
		
		Iterator<ExtensionPoint> itr2 = this.extensionPoints.iterator();
		
		while(itr2.hasNext()){
			ExtensionPoint e = itr2.next();
			
			System.out.println(e.getNameSpace()+" "+e.getName()+" "+e.getSchema());
		}
		
	}
	
	public void printExtensions(){
		
		Iterator<Extension> itr2 = this.extensions.iterator();
				
		while(itr2.hasNext()){
			Extension e = itr2.next();
			// An extension whose class list is null is printed without the class count instead of
			// failing on size().
			if(e.getAllClasses()!=null){
				System.out.println(e.getPoint()+" "+e.getNameSpace()+" #classes: "+e.getAllClasses().size());
			}else{
				System.out.println(e.getPoint()+" "+e.getNameSpace());
			}
			
			
		}
		
	}
	
	public void printSummaryInfo(){
		System.out.println("Plugin name: "+this.symbolicName);
		System.out.println("#Extensions: "+this.extensions.size()+" #Extension Points: "+this.extensionPoints.size());
	}

	public void printNodeWithAllExtensionsAndPoints(){
		
		
		// Each section header and its list print only when that list is non-empty, but the
		// separator line below always prints.
		if(this.extensions.size()>0){
			
			System.out.println("Extensions: ");
			this.printExtensions();
		}
		
		if(this.extensionPoints.size()>0){
			
			System.out.println("Extension Points: ");
			this.printExtensionPoints();
		}
		
		System.out.println("***************************");
		
	}
	
	public void printNodeWithAllExtensionPoints(){
		
		System.out.println("Plugin name: "+this.symbolicName);
		
		System.out.println("---------------------------------");
		this.printExtensionPoints();
		
		System.out.println("***************************");
		
	}
	
	public void printNodeWithAllExtensions(){
		
		System.out.println("Plugin name: "+this.symbolicName);
		
		System.out.println("---------------------------------");
		this.printExtensions();
		
		System.out.println("***************************");
		
	}
	
	public void setFileLocation(String fileLocation) {
		this.fileLocation = fileLocation;
	}

	public String getFileLocation(){
		return fileLocation;
	}
	
	/**
	 * Goes through the getter, so the list checked is whatever setExtensionPoints last stored.
	 */
	public boolean hasExtensionPoints(){
		
		if(getExtensionPoints().size()>0){
			return true;
		}
		
		return false;
	}
	
	public boolean hasExtensions(){
		
		if(getExtensions().size()>0){
			return true;
		}
		
		
		return false;
	}


	/**
	 * @return the classes
	 */
	public ArrayList<String> getClasses() {
		return classes;
	}


	/**
	 * @param classlist the classes to set
	 */
	public void setClasses(ArrayList<String> classlist) {
		this.classes = classlist;
	}
	
	
}
