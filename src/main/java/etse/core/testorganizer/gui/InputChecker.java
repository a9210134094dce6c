package etse.core.testorganizer.gui;

/**
 * checks if all input is entered correctly
 * 
 *
 */
public class InputChecker {
	/**
	 * 
	 * @param selectedClassDir
	 * @param selectedLibDir
	 * @param selectedTestXML
	 * @param codeBaseName
	 * @return true if all fields have text in them
	 */
	public boolean allFieldsEnteredCorrectly(String selectedClassDir,
			String selectedLibDir, String selectedTestXML, String codeBaseName ) {
		// Nulls are checked before equals() so the empty-string test cannot throw; whitespace-only
		// text still counts as entered.
		if (selectedClassDir == null || selectedLibDir == null
				|| selectedTestXML == null || codeBaseName == null) {
			return false;
		}
		else if (selectedClassDir.equals("") || selectedLibDir.equals("")
				|| selectedTestXML.equals("") || codeBaseName.equals("")) {
			return false;
		}
		return true;
	}

}
