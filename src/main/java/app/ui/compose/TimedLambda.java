/*
 * Function object for one of two deferred calls, o1_2.d or o1_2.e. Both take the same stored
 * fields, the composer and h_2.M(changedFlags | 1). Which one runs depends on the constructor that
 * built the object.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.compose.o1_2;

import g1.h_2;
import g1.n_2;

import w1.q_2;

import d2.y0_2;

import q1.s_2;

public final class TimedLambda implements Function2 {
    public final Function0 onClick;
    public final q_2 modifier;
    public final boolean enabled;
    public final y0_2 layout;
    public final ULongQuad style;
    public final s_2 shape;
    public final int changedFlags;
    public final int kind;

    /**
     * Picks kind 0 by taking the Function0 first. Mixing up the two constructors changes which
     * target runs.
     */
    public TimedLambda(Function0 onClick, q_2 modifier, boolean enabled, ULongQuad style, y0_2 layout, s_2 shape, int bitMask) {
        this.kind = 0;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.style = style;
        this.layout = layout;
        this.shape = shape;
        this.changedFlags = bitMask;
    }

    /**
     * Picks kind 1 by taking the q_2 first, with layout and style also swapped in order.
     */
    public TimedLambda(q_2 modifier, Function0 onClick, boolean enabled, y0_2 layout, ULongQuad style, s_2 shape, int bitMask) {
        this.kind = 1;
        this.modifier = modifier;
        this.onClick = onClick;
        this.enabled = enabled;
        this.layout = layout;
        this.style = style;
        this.shape = shape;
        this.changedFlags = bitMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(this.kind) {
            case 0: {
                n_2 composer = (n_2)obj;
                int bitMask = h_2.M(this.changedFlags | 1);
                // Both targets take their arguments in this order rather than in field order:
                // mask, style, layout, composer, onClick, shape, modifier, enabled.
                o1_2.d(bitMask, this.style, this.layout, composer, this.onClick, this.shape, this.modifier, this.enabled);
                return Unit.INSTANCE;
            }
            default: {
                n_2 composer = (n_2)obj;
                int bitMask2 = h_2.M(this.changedFlags | 1);
                o1_2.e(bitMask2, this.style, this.layout, composer, this.onClick, this.shape, this.modifier, this.enabled);
                return Unit.INSTANCE;
            }
        }
    }
}
