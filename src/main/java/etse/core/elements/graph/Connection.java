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
		return java.util.Objects.hash(from, to);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Connection))
			return false;
		Connection other = (Connection) obj;
		return java.util.Objects.equals(from, other.from) && java.util.Objects.equals(to, other.to);
	}

}
