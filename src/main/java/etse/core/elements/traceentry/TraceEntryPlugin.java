/*
 * Adds the plugins of the called and calling classes to a trace entry and renders the entry as
 * audit-trail XML fragments. Equality and hashing include both plugin names alongside caller and
 * callee, so the same call between different plugin pairs counts as distinct. getPromFormat
 * describes the call itself, with the callee as element and the caller as originator.
 * getPromFormatInterCom describes the plugin-to-plugin edge. TraceEntryExtension overrides both
 * formats.
 */
package etse.core.elements.traceentry;

public class TraceEntryPlugin extends TraceEntry {

	// Plugins of the called and the calling class
	protected String calledPlugin;
	protected String callingPlugin;

	
	/**
	 * Leaves callee, runtime class and both plugin names null; TraceEntryExtension builds on this
	 * constructor.
	 */
	public TraceEntryPlugin(String sCaller) {
		//Let super call super
		super(sCaller);
	}

	public TraceEntryPlugin(String sCaller, String sCallee,String calledPlugin,String callingPlugin,String runtimeCl) {
		super(sCaller,sCallee,runtimeCl);
		this.calledPlugin = calledPlugin;
		this.callingPlugin = callingPlugin;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Fields are hashed in the same order equals compares them; a field added to one method
		// must be added to the other.
		result = prime * result
				+ ((calledPlugin == null) ? 0 : calledPlugin.hashCode());
		result = prime * result
				+ ((callingPlugin == null) ? 0 : callingPlugin.hashCode());
		result = prime * result + ((sCallee == null) ? 0 : sCallee.hashCode());
		result = prime * result + ((sCaller == null) ? 0 : sCaller.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The class check keeps a plugin entry unequal to an extension entry even when all
		// compared fields match.
		if (getClass() != obj.getClass())
			return false;
		TraceEntryPlugin other = (TraceEntryPlugin) obj;
		if (calledPlugin == null) {
			if (other.calledPlugin != null)
				return false;
		} else if (!calledPlugin.equals(other.calledPlugin))
			return false;
		if (callingPlugin == null) {
			if (other.callingPlugin != null)
				return false;
		} else if (!callingPlugin.equals(other.callingPlugin))
			return false;
		if (sCallee == null) {
			if (other.sCallee != null)
				return false;
		} else if (!sCallee.equals(other.sCallee))
			return false;
		if (sCaller == null) {
			if (other.sCaller != null)
				return false;
		} else if (!sCaller.equals(other.sCaller))
			return false;
		return true;
	}

	public String getCalledPlugin() {
		return calledPlugin;
	}

	public void setCalledPlugin(String calledPlugin) {
		this.calledPlugin = calledPlugin;
	}

	public String getCallingPlugin() {
		return callingPlugin;
	}

	public void setCallingPlugin(String callingPlugin) {
		this.callingPlugin = callingPlugin;
	}

	public String getPromFormat(){
		String promString = "";
		promString += "<AuditTrailEntry>";
		// No timestamp is emitted here, only element, event type and originator.
		promString += "<WorkflowModelElement>"+getCallee()+"</WorkflowModelElement>";
		promString += "<EventType>complete</EventType>";
		promString += "<Originator>"+getCaller()+"</Originator>";
		promString += "</AuditTrailEntry>";

		return promString;
	
	}
	
	public String getPromFormatInterCom() {
		String promString = "";
		promString += "<AuditTrailEntry>";
		// E.g. calling plugin "a" and called plugin "b" give element "a->b" with originator "a"; a
		// null plugin prints as "null".
		promString += "<WorkflowModelElement>" + getCallingPlugin()+"->"+getCalledPlugin() + "</WorkflowModelElement>";
		promString += "<EventType>complete</EventType>";
		promString += "<Originator>" + getCallingPlugin() + "</Originator>";
		promString += "</AuditTrailEntry>";

		return promString;
	}
	
}
