/*
 * A literal piece of a pattern: its text is used unchanged as the regex fragment, the rendered
 * output and toString, and it has no placeholders, so it has no false expression for any name.
 */
package tk.garvovo.pandora.pattern;

import io.vavr.collection.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.checkerframework.checker.nullness.qual.Nullable;

@AllArgsConstructor(staticName = "of")
@Data
@NoArgsConstructor(access = AccessLevel.PRIVATE, force = true)
public final class PlainTextPandoraPatternSegment implements PandoraPatternSegment {

	private final String text;

	@Override
	public @Nullable String findPlaceholderFalseExpression(String placeholderName) {
		return null;
	}

	@Override
	public String getJavaPatternSegment() {
		return text;
	}

	@Override
	public List<String> getPlaceholderNames() {
		return List.empty();
	}

	@Override
	public String render(RenderPlaceholderFunction renderPlaceholderFunction) {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
