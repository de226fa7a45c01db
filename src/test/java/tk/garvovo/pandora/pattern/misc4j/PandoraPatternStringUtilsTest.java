/*
 * Checks when the character at an index counts as escaped: after one backslash it is, but after
 * two backslashes, or with no backslash before it, it is not.
 */
package tk.garvovo.pandora.pattern.misc4j;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PandoraPatternStringUtilsTest {

	@Test
	void backslashEscapesUnlessItIsEscapedItself() {
		assertTrue(PandoraPatternStringUtils.isCharacterEscaped("\\?", 1));
		assertFalse(PandoraPatternStringUtils.isCharacterEscaped("\\\\?", 2));
		assertFalse(PandoraPatternStringUtils.isCharacterEscaped("a?", 1));
		assertFalse(PandoraPatternStringUtils.isCharacterEscaped("?", 0));
	}
}
