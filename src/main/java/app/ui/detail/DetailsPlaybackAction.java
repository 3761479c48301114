/*
 * Stores the arguments for DetailsPlaybackControls.renderActionButton and supplies them when
 * invoked as a two-argument function. The first argument is cast to g1.n_2, and the second must be
 * a Number.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailsPlaybackAction implements Function2 {
    private final String label;
    private final boolean enabled;
    private final Function0<Unit> onClick;
    private final w1.q_2 source;
    private final Function0<Unit> onLongClick;
    private final b2.z_2 settings;
    private final int index;
    private final Function0<Unit> onDismiss;
    private final int count;
    private final int flags;

    public DetailsPlaybackAction(String label, boolean enabled, Function0<Unit> onClick, w1.q_2 source, Function0<Unit> onLongClick, b2.z_2 settings, int index, Function0<Unit> onDismiss, int count, int flags) {
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.source = source;
        this.onLongClick = onLongClick;
        this.settings = settings;
        this.index = index;
        this.onDismiss = onDismiss;
        this.count = count;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        ((Number) obj2).intValue();
        // Sets the lowest bit of count before the value goes to g1.h_2.M: count 6 gives 7, and
        // count 7 stays 7, so the bit is set whatever count holds.
        int i = this.count | 1;
        // flags goes in as its own final argument, after the value derived from count.
        DetailsPlaybackControls.renderActionButton(this.label, this.enabled, this.onClick, this.source, this.onLongClick, this.settings, this.index, this.onDismiss, composer, g1.h_2.M(i), this.flags);
        return Unit.INSTANCE;
    }
}
