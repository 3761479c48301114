/*
 * Holds the arguments of a ModuleIds.drawItemRow call and replays it as a two-argument function,
 * adding the g1.n_2 passed to invoke and a flag derived from changed.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemRowLambda implements Function2 {
    public final PlaybackAction4 playbackAction;
    public final boolean selected;
    public final boolean focused;
    public final boolean highlighted;
    public final String label;
    public final String title;
    public final String badge;
    public final PlaybackMode action;
    public final int changed;

    public ItemRowLambda(PlaybackAction4 playbackAction, boolean selected, boolean focused, boolean highlighted, String label, String title, String badge, PlaybackMode action, int changed) {
        this.playbackAction = playbackAction;
        this.selected = selected;
        this.focused = focused;
        this.highlighted = highlighted;
        this.label = label;
        this.title = title;
        this.badge = badge;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed on the next line only as a type check, and a null throws
        // NullPointerException; its value is dropped.
        g1.n_2 composer = (g1.n_2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is forced on before g1.h_2.M: changed 0 becomes 1 and changed 6 becomes 7, while
        // the other bits pass through unchanged.
        int flags = g1.h_2.M(this.changed | 1);
        ModuleIds.drawItemRow(this.playbackAction, this.selected, this.focused, this.highlighted, this.label, this.title, this.badge, this.action, composer, flags);
        return Unit.INSTANCE;
    }
}
