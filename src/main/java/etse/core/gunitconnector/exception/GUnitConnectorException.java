package etse.core.gunitconnector.exception;

/**
 * Exception thrown by the GUnit connector, carrying information
 * about the error.
 */

@SuppressWarnings("serial")
public class GUnitConnectorException extends Exception {

	/**
	 * constructor
	 * 
	 * @param errorMessage the informational message
	 */
	public GUnitConnectorException(String errorMessage){
		// Carries only a message; no cause is chained.
		super(errorMessage);
	}
	
}
