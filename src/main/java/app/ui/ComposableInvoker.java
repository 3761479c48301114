/*
 * Holds every argument of one SettingsComponentsKt.SettingsSingleSelectDialog call so the call can
 * be run later as a two-argument function. invoke takes a composer and a changed-flags value,
 * rebuilds the flags from the stored field and forwards all stored values in their original order,
 * returning Unit.INSTANCE.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final String title;
    public final List items;
    public final Object selected;
    public final Function1 onSelect;
    public final Function0 onAction;
    public final String label;
    public final float width;
    public final float height;
    public final int flags;
    public final int flags2;

    public ComposableInvoker(String title, List items, Object selected, Function1 onSelect, Function0 onAction, String label, float width, float height, int flags, int flags2) {
        this.title = title;
        this.items = items;
        this.selected = selected;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.label = label;
        this.width = width;
        this.height = height;
        this.flags = flags;
        this.flags2 = flags2;
    }

    /**
     * changedFlags must be a non-null Integer or the cast throws. The forwarded flags are flags
     * with bit 0 set, so 6 becomes 7 and 7 stays 7, while flags2 passes unchanged.
     */
    @Override public final Object invoke(Object composer, Object changedFlags) {
        g1.n_2 composerInstance = (g1.n_2) composer;
        ((Integer) changedFlags).getClass();
        int updatedFlags = g1.h_2.M(flags | 1);
        SettingsComponentsKt.SettingsSingleSelectDialog(this.title, items, this.selected, onSelect, onAction, label, width, height, composerInstance, updatedFlags, flags2);
        return Unit.INSTANCE;
    }
}
