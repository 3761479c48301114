/*
 * Holds a w1.q_2, a float, a boolean and a Function0. invoke passes them to
 * PlayerErrorUi.showHighlightedOption together with the g1.n_2 argument and the flag g1.h_2.M(1),
 * then returns Unit.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OptionRowContent implements Function2 {
    public final w1.q_2 modifier;
    public final float widthDp;
    public final boolean enabled;
    public final Function0 onClick;

    public OptionRowContent(w1.q_2 modifier, float widthDp, boolean enabled, Function0 onClick, int unused) {
        this.modifier = modifier;
        this.widthDp = widthDp;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object compositor, Object changed) {
        g1.n_2 composer = (g1.n_2) compositor;
        ((Integer) changed).intValue();
        // The second invoke argument is unboxed but has no effect; the flag is always g1.h_2.M(1).
        int changedFlags = g1.h_2.M(1);
        PlayerErrorUi.showHighlightedOption(this.modifier, this.widthDp, this.enabled, this.onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
