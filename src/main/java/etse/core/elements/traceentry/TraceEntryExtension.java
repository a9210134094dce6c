/*
 * Represents one recorded extension use: the caller, the declaring extension point name and the
 * contributor. The callee and plugin fields inherited from the parent stay null. It renders itself
 * as two audit-trail XML fragments. One is keyed by extension point, with the caller as originator
 * plus a timestamp. The other describes the extension point to contributor edge. Equality and
 * hashing are inherited from TraceEntryPlugin, which does not look at the extension point or the
 * contributor.
 */
package etse.core.elements.traceentry;

/**
 * Trace entry for an extension, described by the caller, the declaring
 * extension point and the contributor.
 */


public class TraceEntryExtension extends TraceEntryPlugin{

	
	protected String sDeclExtPName;
	
	protected String contributor;
	
	public String getContributor() {
		return contributor;
	}

	public void setContributor(String contributor) {
		this.contributor = contributor;
	}

	public TraceEntryExtension(String sCaller, String sDecExPName, String contributor) {
		//Let super call super
		super(sCaller);
		sDeclExtPName = sDecExPName;
		this.contributor = contributor;
	}

	public String getsDeclExtPName() {
		return sDeclExtPName;
	}

	public void setsDeclExtPName(String sDeclExtPName) {
		this.sDeclExtPName = sDeclExtPName;
	}

	@Override
	public String getPromFormat() {
		String promString = "";
		promString += "<AuditTrailEntry>";
		promString += "<WorkflowModelElement>"+getsDeclExtPName()+"</WorkflowModelElement>";
		promString += "<EventType>complete</EventType>";
		promString += "<Originator>"+getCaller()+"</Originator>";
		// Unlike the parent's format, this adds a Timestamp element holding the time string
		// exactly as stored.
		promString += "<Timestamp>"+super.getTime()+"</Timestamp>";
		promString += "</AuditTrailEntry>";

		return promString;
	}

	@Override
	public String getPromFormatInterCom() {
		String promString = "";
		promString += "<AuditTrailEntry>";
		// E.g. extension point "p.x" and contributor "q" give the element "p.x->q" with originator
		// "p.x"; null values print as "null".
		promString += "<WorkflowModelElement>"+getsDeclExtPName()+"->"+getContributor()+"</WorkflowModelElement>";
		promString += "<EventType>complete</EventType>";
		promString += "<Originator>"+getsDeclExtPName()+"</Originator>";
		promString += "</AuditTrailEntry>";

		return promString;
	}	
	
	
	
	
}
