/*
 * Holds one shared layout token set built from 48, 24, 32, 16 and 54.
 */
package app.design.tokens;

public abstract class SpacingDefaults {
    public static final SysalinLayoutTokens spacing = new SysalinLayoutTokens(48f, 24f, 32f, 16f, 54f);
}
