/*
 * Tests the placeholder segment: how each written form is parsed into name, true expression and
 * false expression, how backslash escapes are read, and how builder and wither changes work. It
 * also covers the regex it contributes, how it renders from a value lookup, and that its printed
 * text parses back into an equal segment.
 */
package tk.garvovo.pandora.pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.vavr.collection.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class TernaryExpressionPandoraPatternSegmentTest {

	/**
	 * Arguments run false expression, name, true expression, which differs from the order they
	 * appear in the written form.
	 */
	private static TernaryExpressionPandoraPatternSegment segment(String falseExpression, String name, String trueExpression) {
		return TernaryExpressionPandoraPatternSegment.builder()
				.falseExpression(falseExpression)
				.name(name)
				.trueExpression(trueExpression)
				.build();
	}

	@Test
	void readsEachForm() {
		// Short forms fill in defaults: a true expression of "$" and a false expression of "null";
		// a part left out after "?" or ":" keeps its default.
		assertEquals(segment("null", "id", "$"), TernaryExpressionPandoraPatternSegment.from("$id"));
		assertEquals(segment("null", "id", "$"), TernaryExpressionPandoraPatternSegment.from("${id}"));
		assertEquals(segment("null", "id", "v$"), TernaryExpressionPandoraPatternSegment.from("${id?v$}"));
		assertEquals(segment("none", "id", "v$"), TernaryExpressionPandoraPatternSegment.from("${id?v$:none}"));
		assertEquals(segment("none", "id", "$"), TernaryExpressionPandoraPatternSegment.from("${id:none}"));
	}

	@Test
	void readsEscapedCharactersAsText() {
		// Unescaped, the input is ${id?a\?b\:c\\:d\}}: escaped "?" and ":" stay literal, a doubled
		// backslash becomes one, the first bare ":" starts the false expression "d}", and only the
		// final brace closes.
		assertEquals(segment("d}", "id", "a?b:c\\"), TernaryExpressionPandoraPatternSegment.from("${id?a\\?b\\:c\\\\:d\\}}"));
		assertEquals(segment("null", "id", "a:b"), TernaryExpressionPandoraPatternSegment.from("${id?a\\:b}"));
	}

	@Test
	void buildsAndChangesInCode() {
		TernaryExpressionPandoraPatternSegment segment = segment("none", "id", "$");
		assertEquals(segment("none", "key", "$"), segment.withName("key"));
		assertEquals(segment("", "id", "$"), segment.toBuilder().falseExpression("").build());
		// A name is required, so building with a null name throws rather than producing a segment.
		assertThrows(NullPointerException.class, () -> segment.toBuilder().name(null).build());
	}

	@Test
	void matchesTextWithOptionalGroupForEmptyFalseExpression() {
		// The empty false expression makes the second group optional, so "a" still matches with
		// version unset, while "a-v2" splits into "a" and "2".
		List<PandoraPatternSegment> segments = List.of(
				TernaryExpressionPandoraPatternSegment.from("$id"),
				segment("", "version", "-v$"));
		Pattern pattern = Pattern.compile(segments.map(PandoraPatternSegment::getJavaPatternSegment).mkString());
		Matcher matcher = pattern.matcher("a-v2");
		assertEquals(true, matcher.matches());
		assertEquals("a", matcher.group("id"));
		assertEquals("2", matcher.group("version"));
		matcher = pattern.matcher("a");
		assertEquals(true, matcher.matches());
		assertNull(matcher.group("version"));
	}

	@Test
	void rendersValueOrFalseExpression() {
		TernaryExpressionPandoraPatternSegment segment = segment("none", "id", "$-v$");
		// Each "$" in the true expression takes the value, so "$-v$" with "2" gives "2-v2". A null
		// value yields the false expression instead.
		assertEquals("2-v2", segment.render(name -> name.equals("id") ? "2" : null));
		assertEquals("none", segment.render(name -> null));
	}

	@Test
	void writesBackTextThatReadsAgain() {
		TernaryExpressionPandoraPatternSegment segment = segment("c:\\", "id", "a?b}");
		// The special characters "?", "}", ":" and "\" are written back escaped, so the text
		// parses back into the same three parts.
		assertEquals("${id?a\\?b\\}:c\\:\\\\}", segment.toString());
		assertEquals(segment, TernaryExpressionPandoraPatternSegment.from(segment.toString()));
	}

	@Test
	void answersAboutItsPlaceholder() {
		TernaryExpressionPandoraPatternSegment segment = segment("none", "id", "$");
		assertEquals(List.of("id"), segment.getPlaceholderNames());
		assertEquals("none", segment.findPlaceholderFalseExpression("id"));
		assertNull(segment.findPlaceholderFalseExpression("key"));
	}
}
