/*
 * Supplies a placeholder's value by name, or null when it has none.
 */
package tk.garvovo.pandora.pattern;

import org.checkerframework.checker.nullness.qual.Nullable;

public interface RenderPlaceholderFunction {

	@Nullable
	String render(String placeholderName);
}
