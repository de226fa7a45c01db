/*
 * Checks that a plain-text segment joined with a placeholder segment forms a regex with a lazy
 * named group that matches and renders a line. It also checks that the pair prints back as the
 * text followed by the placeholder in full form, and that the text segment reports no placeholder
 * and no false expression.
 */
package tk.garvovo.pandora.pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.vavr.collection.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class PlainTextPandoraPatternSegmentTest {

	@Test
	void joinsWithPlaceholderToMatchAndRender() {
		PlainTextPandoraPatternSegment text = PlainTextPandoraPatternSegment.of("user-");
		List<PandoraPatternSegment> segments = List.of(text, TernaryExpressionPandoraPatternSegment.from("$id"));
		String regex = segments.map(PandoraPatternSegment::getJavaPatternSegment).mkString();
		assertEquals("user-(?<id>.+?)", regex);
		Matcher matcher = Pattern.compile(regex).matcher("user-42");
		assertTrue(matcher.matches());
		assertEquals("42", matcher.group("id"));
		// The renderer returns "7" for any name, so only the placeholder's part changes while the
		// text stays "user-".
		assertEquals("user-7", segments.map(segment -> segment.render(name -> "7")).mkString());
		assertEquals("user-${id?$:null}", segments.mkString());
		assertEquals(List.empty(), text.getPlaceholderNames());
		assertNull(text.findPlaceholderFalseExpression("id"));
	}
}
