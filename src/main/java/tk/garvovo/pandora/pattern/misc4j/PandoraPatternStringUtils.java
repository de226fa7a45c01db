/*
 * Decides whether a character is escaped by the backslashes before it.
 */
package tk.garvovo.pandora.pattern.misc4j;

/**
 * TODO: Move to Misc4j.
 */
public class PandoraPatternStringUtils {

	/**
	 * TODO: Rename.
	 */
	public static boolean isCharacterEscaped(String value, int characterIndex) {
		boolean result;
		// Recursion makes an odd run of preceding backslashes count as escaping; in a\\? the ? is
		// not escaped.
		if (characterIndex > 0) {
			char previousCharacter = value.charAt(characterIndex - 1);
			if (previousCharacter == '\\') {
				result = !isCharacterEscaped(value, characterIndex - 1);
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}
}
