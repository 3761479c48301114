/*
 * Builds the shared ShapeTokens from the default radius tokens, each passed through g_2.b. One
 * slot takes the literal 30 and the last takes g_2.a.
 */
package app.design.tokens;

import l0.g_2;

public abstract class SettingsTokens {
    public static final ShapeTokens defaults;

    static {
        RadiusTokens radius = RadiusDefaults.defaultRadius;
        defaults = new ShapeTokens(g_2.b(radius.md), g_2.b(radius.xl), g_2.b(radius.xl), g_2.b(radius.md), g_2.b(radius.md), g_2.b(radius.full), g_2.b(radius.xs), g_2.b(radius.xl), g_2.b(radius.xxl), g_2.b(30), g_2.b(radius.full), g_2.b(radius.xxs), g_2.b(radius.full), g_2.b(radius.md), g_2.b(radius.lg), g_2.a);
    }
}
