/*
 * Prints two text reports about plug-ins to standard output. One marks, for each sub-component
 * found in a folder under a namespace, whether a given test plug-in requires it, matching names
 * without regard to case. The other prints a matrix of requirement relations among the statically
 * known plug-ins. The trace built in the constructor is stored, but neither report reads it.
 */
package etse.core.views;

import etse.core.analyser.PluginMetaDataAnalyser;
import etse.core.elements.plugin.PluginNode;
import etse.core.elements.plugin.StaticPlugInsData;
import etse.core.elements.trace.PluginTrace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class represents a specific view of the modularization
 * 
 *
 */
public class PlugInModularizationView {

	/**
	 * @uml.property  name="staticPlugData"
	 * @uml.associationEnd  
	 */
	private StaticPlugInsData staticPlugData = null;
	/**
	 * @uml.property  name="trace"
	 * @uml.associationEnd  
	 */
	private PluginTrace trace = null;
	
	
	public PlugInModularizationView(StaticPlugInsData plugData, String traceName){
		this.staticPlugData = plugData;
		this.trace = new PluginTrace(traceName);
	}
	
	
	public void analyseCorrelationTestComponentToComponents(String putDir, String namespace,  PluginNode plugIn){
		ArrayList<String> pluginsToInspect = PluginMetaDataAnalyser
				.allSubCompNamesFromFolder(namespace, putDir);
		String report = "#########################################\n";
		report = report.concat("#Test Case Coverage per Sub-Component:#\n");

		LinkedList<String> requPlugins = plugIn.getRequiredPlugins();
		report = report.concat("Test-Plugin: " + plugIn.getSymbolicName() + "\n");
		boolean covered = false;
		for (String currentPlugIn : pluginsToInspect) {
			report = report.concat("- Sub-component: " + currentPlugIn);
			for (String currentRequiredPlugin : requPlugins) {

				if (currentPlugIn.equalsIgnoreCase(currentRequiredPlugin)) {
					 covered = true;
					report = report.concat(" X");
				}
			}
			if (!covered) {
				report = report.concat(" -");
			}
			// Reset per sub-component so a match does not carry over; a name listed twice among
			// the required plug-ins gets two X marks.
			covered = false;
			report = report.concat("\n");
		}
		System.out.println(report);
	}
	
	public void getDepencencyMatrix(){
		int size=this.staticPlugData.getStatic_plugIns().size();
		PluginNode[] plNodes =new PluginNode[size];
		String[][] depMatrix=new String[size+1][size+1];
		
		Iterator<PluginNode> itr = this.staticPlugData.getStatic_plugIns().iterator();
		plNodes = this.staticPlugData.getStatic_plugIns().toArray(plNodes);
		// With 3 plug-ins, i runs 0 to 3: i 0 writes the corner label, and rows and columns 1 to 3
		// take names and numbers from plNodes[i-1].
		for(int i =0;i<depMatrix.length&&itr.hasNext(); i++){
			if(i!=0){
			itr.next();
			depMatrix[i][0]=plNodes[i-1].getSymbolicName()+": "+i;
			depMatrix[0][i]=Integer.toString(i);
			}
			else{
				depMatrix[0][0]="DepMatrix";
			}
		}
		for(int i=1;i<plNodes.length+1;i++){
			LinkedList<String> reqList = plNodes[i-1].getRequiredPlugins();
			for(int k=1;k<plNodes.length+1;k++){
				if(reqList.contains(plNodes[k-1].getSymbolicName())){
				
					// Cell [k][i] is true when plug-in i-1 requires plug-in k-1, so a column lists
					// what one plug-in requires.
					depMatrix[k][i]="true";
				}
				else{
					depMatrix[k][i]="false";
				}
			}
		}
		for(int k=0;k<(size+1);k++){
			for(int j=0;j<(size+1); j++){
				System.out.print(depMatrix[k][j]+",  ");
			}
			System.out.println("");
		}
	}
	
	
}
