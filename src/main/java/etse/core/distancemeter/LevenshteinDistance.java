/*
 * Mutable holder for one long distance value; its setter lets any code holding the reference
 * change the value every other holder sees.
 */
package etse.core.distancemeter;

/**
 * 
 * object to pass levenstein distance
 *
 */
public class LevenshteinDistance {
	
	private long distance;
	
	public LevenshteinDistance(long value){
		this.distance = value;
	}
	
	public long getDistance() {
		return distance;
	}

	public void setDistance(long distance) {
		this.distance = distance;
	}

	

}
