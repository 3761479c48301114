/*
 * Holds the arguments of one SettingsChipButton call and makes that call when invoked. The first
 * invoke argument is cast to g1.n_2 and passed on, and the second must be an Integer. The bits
 * argument is changed with bit 0 set, passed through g1.h_2.M, and flags is passed unchanged.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    public final String label;
    public final boolean selected;
    public final Function0 onClick;
    public final w1.q_2 modifier;
    public final Function0 onLongClick;
    public final int changed;
    public final int flags;

    public ActionLambda(String label, boolean selected, Function0 onClick, w1.q_2 modifier, Function0 onLongClick, int changed, int flags) {
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.onLongClick = onLongClick;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ((Integer) o1).intValue();
        // Example: changed 4 becomes 5 before g1.h_2.M is applied.
        int bits = g1.h_2.M(this.changed | 1);
        SettingsComponentsKt.SettingsChipButton(this.label, this.selected, this.onClick, this.modifier, this.onLongClick, (g1.n_2) o, bits, this.flags);
        return Unit.INSTANCE;
    }
}
