/*
 * Turns a trace length into an integer threshold by scaling it with a ratio.
 */
package etse.core.distancemeter;

public class ThresholdCalculator {
	
	/**
	 * The default ratio applies when the no-argument constructor is used or setRatio is never
	 * called.
	 */
	private double ratio = 0.3;
	
	// CONSTRUCTORS ///////////////////////////////////////////////
	public ThresholdCalculator(){
		//EMPTY
	}
	
	public ThresholdCalculator(double ratio){
		this.ratio = ratio;
	}
	
	// PUBLIC METHODS //////////////////////////////////////////////
	public int getThreshold(int traceLength){
		
		double traceL = new Double(traceLength);
		
		// The cast truncates toward zero, so a length of 7 with ratio 0.3 gives 2.1, which becomes
		// 2, and any length below 4 gives 0.
		return (int)(traceL*(ratio));
	}
	
	
	public void setRatio(double ratio){
		this.ratio = ratio;
	}
	
	public double getRation(){
		return this.ratio;
	}

}
