package etse.core.elements.trace;

import etse.core.elements.traceentry.TraceEntry;
import etse.core.elements.traceentry.TraceEntryPlugin;
import etse.core.utils.FileHandler;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class PluginTrace extends  Trace {

	public PluginTrace(String name) {
		super(name);
	}
	
	
	@Override
	public LinkedHashMap<Integer, TraceEntry> fileToTraceMap() {
		// Keys are 0-based line indices in file order. The first malformed line stops reading and
		// the entries before it are returned. Unlike the base class, no set-up marking is done.
		LinkedHashMap<Integer, TraceEntry> map = new LinkedHashMap<Integer, TraceEntry>();
		
		Integer num = new Integer(0);
		
		TraceEntryPlugin entry = null;

		try (BufferedReader in = FileHandler.openFile(this.fileName)) {
			String strLine;
			while ((strLine = in.readLine()) != null) {
				entry = this.lineToTraceEntry(strLine);
				map.put(num, entry);
				num++;
			}
			return map;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	@Override
	public  TraceEntryPlugin lineToTraceEntry(String line) throws Exception {
		// Fields are callee;caller;runtimeClass;calledPlugin;callingPlugin. split drops trailing
		// empty fields, so a line whose last field is empty is rejected.
		String[] splitted = line.split(";");

		if (splitted.length == 5) {
			String callee = splitted[0];
			String caller = splitted[1];
			String runtimeClass = splitted[2];
			String calledP = splitted[3];
			String callingP = splitted[4];
			// The constructor takes caller before callee, the reverse of the file order.
			return new TraceEntryPlugin(caller, callee, calledP,
					callingP, runtimeClass);
		} else {
			throw new Exception("Input Line in wrong format: 'Lenght:"
					+ line.length() + line + "'");
		}
	}
	// end lineToTraceEntry(String line)
	

	@Override
	public String getFileName() {
		// Returns the path as given, while the base class returns only the file name.
		return this.fileName;
	}
	// end getFileName()
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	// end setFileName(String fileName)
	
	/**
	 * Liest ein Trace ein und prüft dabei für jede Testmethode, welche Plugins sie verwendet. 
	 * Geprüft werden die calling bzw. called Plugins für jede Trace-Zeile mit der Liste aller
	 * Testmethoden. Plugins, die außerhalb von Testmethoden verwendet werden, werden
	 * der zuletzt gesehenen Testmethode zugeordnet. Plugins aus relevantTestComponents
	 * werden nicht aufgenommen.
	 * 
	 * @param traceFile Trace Datei 
	 * @param allPlugins Liste definierter Plugins
	 * @param testMethods Liste aller Testmethoden
	 * @param relevantTestComponents Plugins, die nicht zugeordnet werden
	 */
	public HashMap<String, HashSet<String>> analyseTraceFileForCallingAndCalledPlugins_ExtensionModularizationView (String traceFile, Set<String> allPlugins, HashSet<String> testMethods, HashSet<String> relevantTestComponents) {
		
		//Für jede Testmethode sind alle aufgerufenen und aufrufenden Plugins hinterlegt
		HashMap<String, HashSet<String>> testMethodCalledByPluginsUnderTest  = new HashMap<String, HashSet<String>>();

		try (BufferedReader in = FileHandler.openFile(traceFile)) {
			TraceEntryPlugin entry = null;
			String oldMethod = "";
			String callerName = null;
			String calleeName = null;
			
			long lineNum = 0;
			String strLine;
			while ((strLine = in.readLine()) != null) {
				lineNum++;
				callerName = null;
				calleeName = null;
				// Parsed outside the inner try: a malformed line ends the whole analysis and the
				// map built so far is returned.
				TraceEntryPlugin traceEntry = this.lineToTraceEntry(strLine);

				try {
					// Lines whose caller or callee is <clinit> are skipped and are not credited to
					// the current test method either.
					String caller = traceEntry.getCaller();

					//Ignoriere statische Initialisierungen
					if (caller.contains("<clinit>")) continue;

					// The name is the text before the first '(' and after the last space, e.g.
					// 'void a.B.test()' gives 'a.B.test'. Without '(' the substring throws, and
					// after the catch the name that could not be read stays null.
					String callerWithoutReturnValue = caller.substring(0,caller.indexOf("("));
					//entferne Returntype
					if (callerWithoutReturnValue.lastIndexOf(" ") > -1 ) callerName = callerWithoutReturnValue.substring(callerWithoutReturnValue.lastIndexOf(" ") + 1);
					else callerName = callerWithoutReturnValue;
					String callee = traceEntry.getCallee();

					//Ignoriere statische Initialisierungen
					if (callee.contains("<clinit>"))  continue;
					String calleeWithoutReturnValue = callee.substring(0,callee.indexOf("("));
					//entferne Returntype
					if (calleeWithoutReturnValue.lastIndexOf(" ") > -1 ) calleeName = calleeWithoutReturnValue.substring(calleeWithoutReturnValue.lastIndexOf(" ") + 1);
					else calleeName = calleeWithoutReturnValue;

				} catch (StringIndexOutOfBoundsException siaob) {
					siaob.printStackTrace();
				}



				//Prüfe, ob die caller und callee Methoden Testmethoden sind. 
				if (( testMethods.contains(callerName) || (testMethods.contains(calleeName)))){

					//Caller ist Testfall
					if (testMethods.contains(callerName)){
						//Merke die callerMethode als aktuelle Testmethode
						if (!callerName.equals(oldMethod)) {
							// Only a test method in caller position becomes the method that later
							// non-test lines are credited to.
							oldMethod = callerName;
						}

						//Füge das aufrufende Plugin für den Methoden Key ein. 
						if (allPlugins.contains(traceEntry.getCallingPlugin())) {
							// A plugin is recorded only if it is in allPlugins and not in
							// relevantTestComponents. A key is created only together with such a
							// plugin, so a test method without one gets no entry.
							if (testMethodCalledByPluginsUnderTest.containsKey(callerName)) {
								if (!relevantTestComponents.contains(traceEntry.getCallingPlugin()))
									testMethodCalledByPluginsUnderTest.get(callerName).add(traceEntry.getCallingPlugin());
							}
							else {
								if (!relevantTestComponents.contains(traceEntry.getCallingPlugin())){
									HashSet<String> temp = new HashSet<String>();
									temp.add(traceEntry.getCallingPlugin());
									testMethodCalledByPluginsUnderTest.put(callerName, temp);
								}
							}
						}

						//Füge das aufgerufene Plugin für den Methoden Key ein. 
						if (allPlugins.contains(traceEntry.getCalledPlugin())) {
							if (testMethodCalledByPluginsUnderTest.containsKey(callerName)) {
								if (!relevantTestComponents.contains(traceEntry.getCalledPlugin()))
									testMethodCalledByPluginsUnderTest.get(callerName).add(traceEntry.getCalledPlugin());
							}
							else {
								if (!relevantTestComponents.contains(traceEntry.getCalledPlugin())){
									HashSet<String> temp = new HashSet<String>();
									temp.add(traceEntry.getCalledPlugin());
									testMethodCalledByPluginsUnderTest.put(callerName, temp);
								}
							}
						}
					}
					
					//Callee ist ein Testfall
					if (testMethods.contains(calleeName)){

						
						//Füge das aufrufende Plugin für den Methoden Key ein. 
						if (allPlugins.contains(traceEntry.getCallingPlugin())) {
							// When caller and callee are both test methods, the same plugins are
							// recorded under both keys.
							if (testMethodCalledByPluginsUnderTest.containsKey(calleeName)) {
								if (!relevantTestComponents.contains(traceEntry.getCallingPlugin()))
								testMethodCalledByPluginsUnderTest.get(calleeName).add(traceEntry.getCallingPlugin());
							}
							else {
								if (!relevantTestComponents.contains(traceEntry.getCallingPlugin())){
									HashSet<String> temp = new HashSet<String>();
									temp.add(traceEntry.getCallingPlugin());
									testMethodCalledByPluginsUnderTest.put(calleeName, temp);
								}
							}
						}

						//Füge das aufgerufene Plugin für den Methoden Key ein. 
						if (allPlugins.contains(traceEntry.getCalledPlugin())) {
							if (testMethodCalledByPluginsUnderTest.containsKey(calleeName)) {
								if (!relevantTestComponents.contains(traceEntry.getCalledPlugin()))
								testMethodCalledByPluginsUnderTest.get(calleeName).add(traceEntry.getCalledPlugin());
							}
							else {
								if (!relevantTestComponents.contains(traceEntry.getCalledPlugin())){
									HashSet<String> temp = new HashSet<String>();
									temp.add(traceEntry.getCalledPlugin());
									testMethodCalledByPluginsUnderTest.put(calleeName, temp);
								}
							}
						}
					}
				
					
				}
				//Keine Testmethode in dieser Zeile 
				else {
					//Die gefundenen Plugins werden der zuletzt
					// gesehenen Testmethode mitgegeben
					
					if (!oldMethod.equals( "") ) {

						// Lines before the first test-method caller are dropped, since oldMethod
						// is still empty then.
						if (allPlugins.contains(traceEntry.getCallingPlugin())) {
							if (testMethodCalledByPluginsUnderTest.containsKey(oldMethod)) {
								if (!relevantTestComponents.contains(traceEntry.getCallingPlugin()))
								testMethodCalledByPluginsUnderTest.get(oldMethod).add(traceEntry.getCallingPlugin());
							}
							else {
								if (!relevantTestComponents.contains(traceEntry.getCallingPlugin())){
									HashSet<String> temp = new HashSet<String>();
									temp.add(traceEntry.getCallingPlugin());
									testMethodCalledByPluginsUnderTest.put(oldMethod, temp);
								}
							}
						}

						//Füge das aufgerufene Plugin für den Methoden Key ein. 
						if (allPlugins.contains(traceEntry.getCalledPlugin())) {
							if (testMethodCalledByPluginsUnderTest.containsKey(oldMethod)) {
								if (!relevantTestComponents.contains(traceEntry.getCalledPlugin()))
								testMethodCalledByPluginsUnderTest.get(oldMethod).add(traceEntry.getCalledPlugin());
							}
							else {
								if (!relevantTestComponents.contains(traceEntry.getCalledPlugin())){
									HashSet<String> temp = new HashSet<String>();
									temp.add(traceEntry.getCalledPlugin());
									testMethodCalledByPluginsUnderTest.put(oldMethod, temp);
								}
							}
						}

					}
				}
			}

			return testMethodCalledByPluginsUnderTest;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return testMethodCalledByPluginsUnderTest;
	}
	// end analyseTraceFileForCallingAndCalledPlugins_ExtensionModularizationView
	
	public HashSet<String> analyseTraceFileForCallingAndCalledPlugins(String traceFile) {
		// Union of calling and called plugins over the whole trace, with no filtering. A malformed
		// line stops reading and the set so far is returned.
		HashSet<String> result = new HashSet<String>();

		try (BufferedReader in = FileHandler.openFile(traceFile)) {
			TraceEntryPlugin entry = null;
			long lineNum = 0;
			String strLine;
			while ((strLine = in.readLine()) != null) {
				lineNum++;
				TraceEntryPlugin traceEntry = this.lineToTraceEntry(strLine);
				result.add(traceEntry.getCallingPlugin());
				result.add(traceEntry.getCalledPlugin());
			}

			return result;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
// end Klasse	<strong>PluginTrace</strong>.
