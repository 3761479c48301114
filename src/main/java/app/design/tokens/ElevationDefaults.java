/*
 * Holds the single shared EffectTokens, with blur values 12, 26 and 40.
 */
package app.design.tokens;

public abstract class ElevationDefaults {
    public static final EffectTokens elevation = new EffectTokens(12f, 26f, 40f);
}
