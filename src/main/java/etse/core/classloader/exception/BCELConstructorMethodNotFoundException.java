/*
 * Checked exception that carries only a message string, with no cause or extra fields.
 */
package etse.core.classloader.exception;

public class BCELConstructorMethodNotFoundException extends Exception {

	// CONSTRUCTOR
	
		public BCELConstructorMethodNotFoundException(String errorMessage){
			super(errorMessage);
		}
}
