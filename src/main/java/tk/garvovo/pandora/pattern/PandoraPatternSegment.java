/*
 * Contract for one piece of a parsed pattern: it gives a Java regex fragment, lists its
 * placeholders, finds a placeholder's fallback text and renders output.
 */
package tk.garvovo.pandora.pattern;

import io.vavr.collection.List;

import org.checkerframework.checker.nullness.qual.Nullable;

public interface PandoraPatternSegment {

	@Nullable
	String findPlaceholderFalseExpression(String placeholderName);

	String getJavaPatternSegment();

	List<String> getPlaceholderNames();

	String render(RenderPlaceholderFunction renderPlaceholderFunction);

	@Override
	String toString();
}
