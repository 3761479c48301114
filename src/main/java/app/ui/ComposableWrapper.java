/*
 * Captures the arguments of a ContinueWatchingSection.SettingsSelectionField call and replays them
 * when invoked as a two-argument function with a composer. Here the selection is an int, and
 * allowsNone and a w1.q_2 state travel with it. The result is always Unit.INSTANCE.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final String title;
    public final List items;
    public final int selected;
    public final String label;
    public final Function1 onSelect;
    public final String subtitle;
    public final Function0 onAction;
    public final boolean allowsNone;
    public final w1.q_2 state;
    public final int flags;
    public final int flags2;

    public ComposableWrapper(String title, List items, int selected, String label, Function1 onSelect, String subtitle, Function0 onAction, boolean allowsNone, w1.q_2 state, int flags, int flags2) {
        this.title = title;
        this.items = items;
        this.selected = selected;
        this.label = label;
        this.onSelect = onSelect;
        this.subtitle = subtitle;
        this.onAction = onAction;
        this.allowsNone = allowsNone;
        this.state = state;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override public final Object invoke(Object composer, Object changedFlags) {
        g1.n_2 composerInstance = (g1.n_2) composer;
        ((Integer) changedFlags).getClass();
        // Bit 0 is forced on before the g1.h_2.M call, so flags 0 is sent as M(1) and flags 4 as
        // M(5). flags2 is forwarded as stored.
        int updatedFlags = g1.h_2.M(flags | 1);
        ContinueWatchingSection.SettingsSelectionField(this.title, items, this.selected, label, onSelect, subtitle, this.onAction, allowsNone, state, composerInstance, updatedFlags, flags2);
        return Unit.INSTANCE;
    }
}
