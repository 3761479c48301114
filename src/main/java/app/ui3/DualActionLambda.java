/*
 * Replays one of two captured composable calls as a two-argument function, picked by variant.
 * Variant 0 casts first and second to d2.a0_2 and calls ChannelComposables.GroupHeader. Any other
 * variant casts them to a String and an Integer and calls CardRenderers.BrandWordmark. Both calls
 * get size, modifier, defaults, the g1.n_2 from invoke and a flag built from changed.
 */
package app.ui3;

import app.ui4.CardRenderers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DualActionLambda implements Function2 {
    public final int variant;
    public final float size;
    public final w1.q_2 modifier;
    /**
     * first and second are typed Object because their runtime types depend on variant; a pair that
     * does not match its variant fails with ClassCastException in invoke.
     */
    public final Object first;
    public final Object second;
    public final int changed;
    public final int defaults;

    public DualActionLambda(float size, w1.q_2 modifier, Object first, Object second, int changed, int defaults, int variant) {
        this.variant = variant;
        this.size = size;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                d2.a0_2 firstColor = (d2.a0_2) this.first;
                d2.a0_2 secondColor = (d2.a0_2) this.second;
                g1.n_2 composer = (g1.n_2) obj;
                ((Integer) obj2).getClass();
                // Both branches set bit 0 of changed before g1.h_2.M in the same way; for example,
                // changed 2 becomes 3.
                int flags = g1.h_2.M(this.changed | 1);
                ChannelComposables.GroupHeader(this.size, this.modifier, firstColor, secondColor, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                String text = (String) this.first;
                Integer value = (Integer) this.second;
                g1.n_2 composer = (g1.n_2) obj;
                ((Integer) obj2).getClass();
                int flags = g1.h_2.M(this.changed | 1);
                CardRenderers.BrandWordmark(this.size, this.modifier, text, value, composer, flags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
