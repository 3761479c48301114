/*
 * Function object that holds the twelve arguments for e_2.a plus two flag ints. When invoked, it
 * takes the composer from the first argument, ignores the second, and forwards every stored field
 * in constructor order.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.compose.e_2;

import g1.h_2;
import g1.n_2;

import w1.q_2;

import y.j2_2;
import y.t_2;

import x3.h0_2;

import d2.y0_2;

import q1.s_2;

public final class SliderLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onValueChange;
    public final q_2 modifier;
    public final long value;
    public final j2_2 interaction;
    public final h0_2 colors;
    public final y0_2 layout;
    public final long trackSize;
    public final float thumbWidth;
    public final float thumbHeight;
    public final t_2 tickColors;
    public final s_2 shape;
    public final int changedFlags;
    public final int changedFlags2;

    public SliderLambda(boolean enabled, Function0 onValueChange, q_2 modifier, long value, j2_2 interaction, h0_2 colors, y0_2 layout, long trackSize, float thumbWidth, float thumbHeight, t_2 tickColors, s_2 shape, int bitMask, int bitMask2) {
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.value = value;
        this.interaction = interaction;
        this.colors = colors;
        this.layout = layout;
        this.trackSize = trackSize;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.tickColors = tickColors;
        this.shape = shape;
        this.changedFlags = bitMask;
        this.changedFlags2 = bitMask2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2)obj;
        // Bit 0 is ORed into the first flags before h_2.M. The second flags reach e_2.a raw,
        // without going through h_2.M.
        int bitMask = h_2.M(this.changedFlags | 1);
        // Arguments are positional, so the long, float and object fields must stay in exactly this
        // order to match e_2.a.
        e_2.a(this.enabled, this.onValueChange, this.modifier, this.value, this.interaction, this.colors, this.layout, this.trackSize, this.thumbWidth, this.thumbHeight, this.tickColors, this.shape, composer, bitMask, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
