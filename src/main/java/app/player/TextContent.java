/*
 * Stores two strings, a modifier and flags, and when invoked with a composer emits a composable
 * chosen by kind. Kinds 0 and 1 emit BadgeRow, kind 2 emits SettingsInfoRow, and any other value
 * emits CustomProfileBackground.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextContent implements Function2 {
    public final int kind;
    public final String text;
    public final w1.Modifier modifier;
    public final String subtitle;
    /**
     * Passed raw by kinds 0 to 2, and with bit 0 set by the default branch.
     */
    public final int flags;

    // Always selects kind 2, whatever the first argument is.
    public TextContent(int i, int flags, String text, String subtitle, w1.Modifier modifier) {
        this.kind = 2;
        this.text = text;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.flags = flags;
    }

    /**
     * Fixes kind 3, which reaches the default branch.
     */
    public TextContent(String text, String subtitle, w1.Modifier modifier, int flags) {
        this.kind = 3;
        this.text = text;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * The caller chooses kind; the int i is not stored.
     */
    public TextContent(String text, String subtitle, w1.Modifier modifier, int i, int flags, int kind) {
        this.kind = kind;
        this.text = text;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                g1.Composer composer = (g1.Composer) obj;
                ((Number) obj2).intValue();
                // BadgeRow and SettingsInfoRow take M(1) first, the raw flags second, and the
                // composer before the strings.
                BadgeAction.BadgeRow(g1.h_2.M(1), this.flags, composer, this.text, this.subtitle, this.modifier);
                return Unit.INSTANCE;
            }
            case 1: {
                g1.Composer composer2 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                BadgeAction.BadgeRow(g1.h_2.M(1), this.flags, composer2, this.text, this.subtitle, this.modifier);
                return Unit.INSTANCE;
            }
            case 2: {
                g1.Composer composer3 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                app.ui.SettingsComponents.SettingsInfoRow(g1.h_2.M(1), this.flags, composer3, this.text, this.subtitle,
                        this.modifier);
                return Unit.INSTANCE;
            }
            default: {
                g1.Composer composer4 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                // Only this branch ORs bit 0 into flags before M; for example, flags 4 becomes
                // M(5).
                int updatedFlags = g1.h_2.M(this.flags | 1);
                app.ui4.CardRenderers.CustomProfileBackground(this.text, this.subtitle, this.modifier, composer4,
                        updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
