/*
 * Holds one recorded call: caller and callee signatures, time, runtime class, the test method it
 * belongs to, and a set-up flag. Equality and hashing use only caller and callee. Entries that
 * differ only in time, runtime class, test method or flag therefore compare equal and collapse in
 * hash-based collections. Two helpers cut a bare method name out of a signature string.
 */
package etse.core.elements.traceentry;

public class TraceEntry {

	protected String sCaller;
	protected String sCallee;
	protected String time;
	protected String runtimeClass;
	
	/**
	 * Filled only through setBelondsToTestMethod and not part of equality.
	 */
	protected String inTestMethod;
	//If the entry stems from a setUp Method or not.
	protected boolean isSetUpMethod = false;
	
	/**
	 * Callee and runtime class stay null with this constructor.
	 */
	public TraceEntry(String sCaller) {
		this.sCaller = sCaller;
	}

	public TraceEntry(String sCaller, String sCallee,String runtimeCl) {
		this.sCaller = sCaller;
		this.sCallee = sCallee;
		runtimeClass = runtimeCl;
	}

	
	public String getRuntimeClass() {
		return runtimeClass;
	}

	public void setRuntimeClass(String runtimeClass) {
		this.runtimeClass = runtimeClass;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isSetUpMethod() {
		return isSetUpMethod;
	}
	public void setSetUpMethod(boolean isSetUpMethod) {
		this.isSetUpMethod = isSetUpMethod;
	}
	public String getCaller() {
		return sCaller;
	}

	public void setCaller(String sCaller) {
		this.sCaller = sCaller;
	}

	public String getCallee() {
		return sCallee;
	}
	
	//Extracts the method name from the callee signature without regex
	public String getCalleeName(){
		String name = sCallee;
		if(!name.contains("<clinit>")){
			if (name.indexOf("(") > 0){
				name = name.substring(0, name.indexOf("("));				
				if(name.lastIndexOf(" ") > -1){
					name = name.substring(name.lastIndexOf(" ")+1);
				}
			}
		}else{
			name= name.substring(0, name.indexOf("<")-1);
		}
		return name;
	}
	
	//Extracts the method name from the caller signature without regex
	public String getCallerName() {
		String name = sCaller;
		if (!name.contains("<clinit>")) {
			if (name.indexOf("(") > 0) {
				name = name.substring(0, name.indexOf("("));
				if (name.lastIndexOf(" ") > -1) {
					name = name.substring(name.lastIndexOf(" ") + 1);
				}
			}
		} else {
			name = name.substring(0, name.indexOf("<") - 1);
		}
		return name;
	}
	
	public void setCallee(String sCallee) {
		this.sCallee = sCallee;
	}
	
	public void setBelondsToTestMethod(String oldMethod){
		this.inTestMethod = oldMethod;
	}
	public String getBelondsToTestMethod(){
		return inTestMethod;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes exactly the two fields equals compares, so both must change together.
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
		// Comparing classes means a TraceEntry never equals an instance of a subclass with the
		// same caller and callee.
		if (getClass() != obj.getClass())
			return false;
		TraceEntry other = (TraceEntry) obj;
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

	@Override
	public String toString() {
		return "TraceEntry [sCaller=" + sCaller + ", sCallee=" + sCallee + "]";
	}
	
	
}
