/*
 * Shared stroke widths, from none at 0 through thin at 1.5 to progress at 4.
 */
package app.design.tokens;

public abstract class StrokeDefaults {
    public static final StrokeTokens defaults = new StrokeTokens(0f, 1f, (float) 1.5, 2f, 2f, 3f, 4f, 1f);
}
