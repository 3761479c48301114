/*
 * Holds the values of one ContinueWatchingSection.ContinueWatchingItem call, which are eleven
 * content arguments plus changed and flags. It makes the call when invoked with a g1.n_2 first
 * argument and an Integer second one. The arguments are passed in exactly the constructor's order,
 * so adding or moving a parameter must be done in both places to keep each flag value next to its
 * text.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PanelLambda implements Function2 {
    public final String title;
    public final int titleFlags;
    public final String subtitle;
    public final int subtitleFlags;
    public final int descriptionFlags;
    public final int iconFlags;
    public final Function1 onClick;
    public final String description;
    public final Function0 onDismiss;
    public final boolean enabled;
    public final w1.q_2 icon;
    public final int changed;
    public final int flags;

    public PanelLambda(String title, int titleFlags, String subtitle, int subtitleFlags, int descriptionFlags, int iconFlags, Function1 onClick, String description, Function0 onDismiss, boolean enabled, w1.q_2 icon, int changed, int flags) {
        this.title = title;
        this.titleFlags = titleFlags;
        this.subtitle = subtitle;
        this.subtitleFlags = subtitleFlags;
        this.descriptionFlags = descriptionFlags;
        this.iconFlags = iconFlags;
        this.onClick = onClick;
        this.description = description;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.icon = icon;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ((Integer) o1).intValue();
        // Bit 0 of changed is set before g1.h_2.M, so changed 0 becomes 1. flags goes last,
        // unchanged.
        int bits = g1.h_2.M(this.changed | 1);
        ContinueWatchingSection.ContinueWatchingItem(this.title, this.titleFlags, this.subtitle, this.subtitleFlags, this.descriptionFlags, this.iconFlags, this.onClick, this.description, this.onDismiss, this.enabled, this.icon, (g1.n_2) o, bits, this.flags);
        return Unit.INSTANCE;
    }
}
