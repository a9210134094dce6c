/*
 * Turns one semicolon-separated trace line into a trace entry, choosing the entry type from the
 * leading tag and the exact field count. Lines tagged "M" or "S" with seven fields become plugin
 * call entries, and "S" entries are also flagged as coming from a set-up method. Lines tagged "Ex"
 * with six fields become extension entries. Any other line raises an exception that quotes the
 * line.
 */
package etse.core.elements.trace;

import etse.core.elements.traceentry.TraceEntryExtension;
import etse.core.elements.traceentry.TraceEntryPlugin;

public class TraceTestMethodsAndExtensions extends PluginTrace{

	public TraceTestMethodsAndExtensions(String name) {
		super(name);
	}

	@Override
	public TraceEntryPlugin lineToTraceEntry(String line) throws Exception {
		TraceEntryPlugin e = null;
		// split(";") drops trailing empty strings, so a line ending in empty fields yields fewer
		// parts and falls through to the exception.
		String[] splitted = line.split(";");
		// Field order is tag, time, callee, caller, runtime class, called plugin, calling plugin;
		// callee precedes caller on the line, but the constructor takes caller first.
		if(splitted.length == 7 && splitted[0].equals("M")){//Execution of plug in method
			String time = splitted[1];
			String callee = splitted[2];
			String caller =  splitted[3];
			String runtimeClass =  splitted[4];
			String calledP =  splitted[5];
			String callingP =  splitted[6];
			e = new TraceEntryPlugin(caller, callee,calledP, callingP, runtimeClass);
			e.setTime(time);
		}else if(splitted.length == 6 && splitted[0].equals("Ex")) {//Execution of extension method
			String time = splitted[1];
			String caller = splitted[2];
			String extensionPoint = splitted[3];
			String contributor = splitted[4];
			
			e = new TraceEntryExtension(caller, extensionPoint, contributor);
			e.setTime(time);
		}else if(splitted.length == 7 && splitted[0].equals("S")) {
			//SetUp-Methode Execution
			String time = splitted[1];
			String callee = splitted[2];
			String caller =  splitted[3];
			String runtimeClass =  splitted[4];
			String calledP =  splitted[5];
			String callingP =  splitted[6];
			e = new TraceEntryPlugin(caller, callee,calledP, callingP, runtimeClass);
			e.setSetUpMethod(true);
			e.setTime(time);
		}else{
			// Reached on any tag or count mismatch, e.g. "M;t;a;b" splits into four parts.
			throw new Exception("Input Line in wrong format: '"+line+"'");
		}
		return e;
	}



}
