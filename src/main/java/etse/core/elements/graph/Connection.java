package etse.core.elements.graph;

/**
 * This class represents a directed edge of a GraphModel between two named
 * nodes. The name is a label of the edge.
 */
public class Connection
{

	private String from;
	private String to;
	/**
	 * Stays null when built with the two-argument constructor.
	 */
	private String name = null;

	public Connection(String from, String to){
		this.from = from;
		this.to = to;
	}

	public Connection(String from, String to, String name){
		this(from, to);
		this.name = name;
	}

	// GETTERS AND SETTERS /////////////////////////////////////////
	public String getFrom()
	{
		return from;
	}

	public String getTo()
	{
		return to;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	// OTHERS ///////////////////////////////////////////////////
	@Override
	public String toString(){
		return "Connection [from=" + from + ", to=" + to + ", name=" + name + "]";
	}

	/**
	 * Only from and to count, because the name changes while a connection sits
	 * in a set or is a map key.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((from == null) ? 0 : from.hashCode());
		result = prime * result + ((to == null) ? 0 : to.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Connection other = (Connection) obj;
		if (from == null) {
			if (other.from != null)
				return false;
		} else if (!from.equals(other.from))
			return false;
		if (to == null) {
			if (other.to != null)
				return false;
		} else if (!to.equals(other.to))
			return false;
		return true;
	}

}
