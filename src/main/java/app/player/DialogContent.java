/*
 * Captures nine values so that a later call can hand them to PlayerErrorUi.PlayerErrorScreen. The
 * constructor stores them in final fields. invoke casts its first argument to g1.n_2 and passes
 * every field, in constructor order, together with that object and a flag from g1.h_2.M(1); it
 * then returns Unit.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContent implements Function2 {
    public final String title;
    public final boolean selected;
    public final Function0 onSelect;
    public final boolean enabled;
    public final ReportState palette;
    public final String summary;
    public final String label;
    public final Function0 onEdit;
    public final Function0 onReset;

    public DialogContent(String title, boolean selected, Function0 onSelect, boolean enabled, ReportState palette, String summary, String label, Function0 onEdit, Function0 onReset, int unused) {
        this.title = title;
        this.selected = selected;
        this.onSelect = onSelect;
        this.enabled = enabled;
        this.palette = palette;
        this.summary = summary;
        this.label = label;
        this.onEdit = onEdit;
        this.onReset = onReset;
    }

    @Override
    public Object invoke(Object compositor, Object changed) {
        g1.n_2 composer = (g1.n_2) compositor;
        ((Integer) changed).intValue();
        // The flag is always g1.h_2.M(1). The Integer passed as the second argument is unboxed but
        // never changes it.
        int changedFlags = g1.h_2.M(1);
        PlayerErrorUi.PlayerErrorScreen(this.title, this.selected, this.onSelect, this.enabled, this.palette, this.summary, this.label, this.onEdit, this.onReset, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
