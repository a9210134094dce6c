/*
 * Stores a graph as node names plus Connection edges and creates each collection only when its
 * first element is added. Nodes keep their insertion order and may repeat. Connections also keep
 * their order, but one equal to an existing entry, as judged by Connection's equals and hashCode,
 * is not added again.
 */
package etse.core.elements.graph;

import java.util.LinkedHashSet;
import java.util.LinkedList;

/**
 * This class represent a graph. The nodes are stored as names, the edges as
 * connections between them.
 */
public class GraphModel
{

	/**
	 * Null until the first addNode or setNodes call, so getNodes can return null.
	 */
	private LinkedList<String> nodes;
	/**
	 * Null until the first addConnection or setConnections call; the set ignores a connection
	 * equal to one it already holds.
	 */
	private LinkedHashSet<Connection> connections;
	
	
	// OTHERS ///////////////////////////////////////////////////
	public void addNode(String node){
		if(nodes!=null){
			nodes.add(node);
		}else{
			nodes = new LinkedList<String>();
			nodes.add(node);
		}
	
	}
	
	
	public void addConnection(Connection con){
		if(connections!=null){
			connections.add(con);
		}else{
			connections = new LinkedHashSet<Connection>();
			connections.add(con);
	}
	}
	
	/**
	 * Builds the Connection itself and then follows the same lazy-create-and-add path as
	 * addConnection(Connection).
	 */
	public void addConnection(String from, String to){
		Connection con = new Connection(from,to);
		if(connections!=null){
			connections.add(con);
		}else{
			connections = new LinkedHashSet<Connection>();
			connections.add(con);
	}
	}
	
	public void addConnection(String from, String to, String name){
		Connection con = new Connection(from,to,name);
		if(connections!=null){
			connections.add(con);
		}else{
			connections = new LinkedHashSet<Connection>();
			connections.add(con);
	}
	}
	
	
	// GETTERS AND SETTERS /////////////////////////////////////////
	public LinkedList<String> getNodes()
	{
		return nodes;
	}

	public void setNodes(LinkedList<String> nodes)
	{
		this.nodes = nodes;
	}

	public LinkedHashSet<Connection> getConnections()
	{
		return connections;
	}

	public void setConnections(LinkedHashSet<Connection> connections)
	{
		this.connections = connections;
	}

}
