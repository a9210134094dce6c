/*
 * Writes a plain-text report of where plug-in enhancements are used. For each map entry it writes
 * a header line with the enhancement type and identifier. It then writes one line per trace entry
 * with the test method, the caller->callee call and the runtime class of the target. A blank line
 * ends each group.
 */
package etse.core.reports;

import etse.core.elements.plugin.PluginEnhancement;
import etse.core.elements.traceentry.TraceEntry;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class PlugInElementUsageWriter {
	
	public static void writeReportofServiceUsage (Set<Map.Entry<PluginEnhancement,ArrayList<TraceEntry>>> pluginEnhancementUsage, String reportFilePath){
		try {
			// The report file is created or overwritten at the given path.
			FileWriter fstream = new FileWriter(reportFilePath);
			BufferedWriter out = new BufferedWriter(fstream);
			
			for (Map.Entry<PluginEnhancement,ArrayList<TraceEntry>> entry : pluginEnhancementUsage ){
				out.write(entry.getKey().getEnhancementType() +"; " +entry.getKey().getIdentifier()+ "\n" );
				for (TraceEntry traceEntry : entry.getValue()){
					out.write("Line used in Method; "+traceEntry.getBelondsToTestMethod()+ "; "+traceEntry.getCaller()+"->"+traceEntry.getCallee()+"; runtime class of target; "+traceEntry.getRuntimeClass()+"\n");
				}
				out.write("\n");
			}
			out.flush();
			out.close();
		} catch (IOException e) {

			// Rethrows any failure to open or write the file unchecked, so callers need not
			// declare IOException.
			throw new UncheckedIOException(e);
		}

	}

}
