/*
 * Defers a call to ContinueWatchingSection.DurationOption. The constructor captures the duration,
 * the selected and focused flags, the click callback and the modifier. Each invoke passes them on
 * with the composer cast from its first argument, ignores its second argument and returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DurationComposableLambda implements Function2 {
    public final long duration;
    public final boolean selected;
    public final boolean focused;
    public final Function0 onClick;
    public final w1.q_2 modifier;
    
    /**
     * The changed argument is accepted but not stored, so it never reaches the call below.
     */
    public DurationComposableLambda(final long duration, final boolean selected, final boolean focused, final Function0 onClick, final w1.q_2 modifier, final int changed) {
        this.duration = duration;
        this.selected = selected;
        this.focused = focused;
        this.onClick = onClick;
        this.modifier = modifier;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final g1.n_2 composer = (g1.n_2)o;
        // 0x1 | 0x1 is just 1, so M gets a constant 1 on every call.
        final int m = g1.h_2.M(0x1 | 0x1);
        final boolean b = this.selected;
        final boolean c = this.focused;
        final Function0 d = this.onClick;
        final w1.q_2 e = this.modifier;
        ContinueWatchingSection.DurationOption(this.duration, b, c, d, e, composer, m);
        return Unit.INSTANCE;
    }
}
