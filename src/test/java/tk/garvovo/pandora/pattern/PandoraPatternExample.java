package tk.garvovo.pandora.pattern;

import io.vavr.collection.List;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Joins its arguments into a pattern, one segment each: an argument starting with "$" is a
 * placeholder, any other is plain text. Each line of standard input is then matched and rendered
 * back.
 */
public class PandoraPatternExample {

	public static void main(String[] arguments) throws IOException {
		List<PandoraPatternSegment> segments = List.of(arguments)
				.map(argument -> argument.startsWith("$")
						? TernaryExpressionPandoraPatternSegment.from(argument)
						: PlainTextPandoraPatternSegment.of(argument));
		// The segments' regex pieces are joined in argument order, so segment order decides both
		// the regex and the rendered text.
		Pattern pattern = Pattern.compile(segments.map(PandoraPatternSegment::getJavaPatternSegment).mkString());
		System.out.println("pattern: " + segments.mkString());
		System.out.println("regex: " + pattern);
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			Matcher matcher = pattern.matcher(line);
			// matches() must cover the whole line, so a lazy placeholder group still has to
			// stretch to the next segment or to the line's end.
			if (matcher.matches()) {
				for (String name : segments.flatMap(PandoraPatternSegment::getPlaceholderNames)) {
					System.out.println(name + " = " + matcher.group(name));
				}
				// An optional group that took no part in the match gives null from group, and the
				// segment then renders its false expression.
				System.out.println("rendered: " + segments.map(segment -> segment.render(matcher::group)).mkString());
			} else {
				System.out.println("no match");
			}
		}
	}
}
