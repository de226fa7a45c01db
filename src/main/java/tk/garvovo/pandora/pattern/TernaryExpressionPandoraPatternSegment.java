/*
 * Models a placeholder written as $name or ${name?true:false} and parsed by from. When rendering,
 * trueExpression is output with each $ replaced by the supplied value, and falseExpression is
 * output when the value is null. The same fields build a regex fragment with a lazy named group.
 * toString writes the expanded form using escape, which unescape reverses during parsing.
 * Unescaped ? and : are located with findIndexOfUnescapedCharacter, which relies on
 * PandoraPatternStringUtils.isCharacterEscaped.
 */
package tk.garvovo.pandora.pattern;

import io.vavr.collection.List;

import java.util.Objects;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Value;
import lombok.With;

import org.checkerframework.checker.nullness.qual.Nullable;

import tk.garvovo.pandora.pattern.misc4j.PandoraPatternStringUtils;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder(builderClassName = "Builder", toBuilder = true)
@NoArgsConstructor(access = AccessLevel.PRIVATE, force = true)
@Value
@With
public class TernaryExpressionPandoraPatternSegment implements PandoraPatternSegment {

	@NonNull
	String falseExpression;

	@NonNull
	String name;

	/**
	 * Use "$" as a placeholder for attached name.
	 */
	@NonNull
	String trueExpression;

	@Override
	public @Nullable String findPlaceholderFalseExpression(String placeholderName) {
		return Objects.equals(placeholderName, name) ? falseExpression : null;
	}

	@Override
	public String getJavaPatternSegment() {
		// Only an empty falseExpression makes the fragment optional, because the default text
		// "null" from from is not empty; ${id} gives (?<id>.+?), and ${id?$:} gives (?<id>.+?)?.
		String optionalPart = falseExpression.isEmpty() ? "?" : "";
		/**
		 * TODO: Implement true expressions with multiple placeholders.
		 */
		String result;
		if (Objects.equals(trueExpression, "$")) {
			result = "(?<%s>.+?)%s".formatted(name, optionalPart);
		} else {
			// Each $ becomes the named group inside an outer group, so trueExpression #$ for name
			// id gives (#(?<id>.+?)).
			result = "(%s)%s".formatted(trueExpression.replace("$", "(?<%s>.+?)".formatted(name)), optionalPart);
		}
		return result;
	}

	@Override
	public List<String> getPlaceholderNames() {
		return List.of(name);
	}

	@Override
	public String render(RenderPlaceholderFunction renderPlaceholderFunction) {
		/**
		 * TODO: Implement true expressions with multiple placeholders.
		 */
		String value = renderPlaceholderFunction.render(name);
		String result;
		// With value 7 and trueExpression #$, every $ is replaced, giving #7.
		if (value != null) {
			result = trueExpression.replace("$", value);
		} else {
			result = falseExpression;
		}
		return result;
	}

	@Override
	public String toString() {
		return "${%s?%s:%s}".formatted(name, escape(trueExpression), escape(falseExpression));
	}

	public static String escape(String string) {
		// Backslashes are doubled first so that the backslashes added for ?, : and } are not
		// doubled again; a:b becomes a\:b.
		return string
				.replace("\\", "\\\\")
				.replace("?", "\\?")
				.replace(":", "\\:")
				.replace("}", "\\}");
	}

	public static @Nullable Integer findIndexOfUnescapedCharacter(String string, char character, int from) {
		// After an escaped match, the search restarts one past it. In x\?y?, a search for ? skips
		// index 2 and returns 4.
		int firstIndex = string.indexOf(character, from);
		Integer result;
		if (firstIndex != -1) {
			if (PandoraPatternStringUtils.isCharacterEscaped(string, firstIndex)) {
				result = findIndexOfUnescapedCharacter(string, character, firstIndex + 1);
			} else {
				result = firstIndex;
			}
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * @param expression {@code $name} or {@code ${name}} or {@code ${name?true_expression}} or {@code ${name?true_expression:false_expression}}.
	 */
	public static TernaryExpressionPandoraPatternSegment from(String expression) {
		/**
		 * ${abc} -> TernaryExpressionPandoraPatternSegment("null", "abc", "$")
		 * ${abc?def} -> TernaryExpressionPandoraPatternSegment("null", "abc", "def")
		 * ${abc?def:ghi} -> TernaryExpressionPandoraPatternSegment("ghi", "abc", "def")
		 */
		boolean isExpandedForm = expression.charAt(1) == '{';
		TernaryExpressionPandoraPatternSegment result;
		// A length of at least two is required, and the expanded form must end in a closing brace,
		// which each substring below drops by stopping at length - 1.
		if (isExpandedForm) {
			// Starting at 2 skips the leading ${; the name runs up to the first unescaped ? and is
			// not unescaped.
			Integer indexOfQuestionMark = findIndexOfUnescapedCharacter(expression, '?', 2);
			if (indexOfQuestionMark != null) {
				// In ${abc?d\:e:f}, ? is at 5, the escaped colon at 8 is skipped and the split
				// happens at 10, giving d:e and f.
				Integer indexOfColon = findIndexOfUnescapedCharacter(expression, ':', indexOfQuestionMark + 1);
				result = TernaryExpressionPandoraPatternSegment.builder()
						.falseExpression(indexOfColon != null
								? unescape(expression.substring(indexOfColon + 1, expression.length() - 1))
								: "null")
						.name(expression.substring(2, indexOfQuestionMark))
						.trueExpression(indexOfColon != null
								? unescape(expression.substring(indexOfQuestionMark + 1, indexOfColon))
								: unescape(expression.substring(indexOfQuestionMark + 1, expression.length() - 1)))
						.build();
			} else {
				// ${abc:ghi} gives name abc, false expression ghi and the default true expression
				// $.
				Integer indexOfColon = findIndexOfUnescapedCharacter(expression, ':', 0);
				result = TernaryExpressionPandoraPatternSegment.builder()
						.falseExpression(indexOfColon != null
								? unescape(expression.substring(indexOfColon + 1, expression.length() - 1))
								: "null")
						.name(indexOfColon != null
								? expression.substring(2, indexOfColon)
								: expression.substring(2, expression.length() - 1))
						.trueExpression("$")
						.build();
			}
		} else {
			String name = expression.substring(1);
			result = TernaryExpressionPandoraPatternSegment.builder()
					.falseExpression("null")
					.name(name)
					.trueExpression("$")
					.build();
		}
		return result;
	}

	public static String unescape(String string) {
		return string
				.replace("\\\\", "\\")
				.replace("\\?", "?")
				.replace("\\:", ":")
				.replace("\\}", "}");
	}
}
