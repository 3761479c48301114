/*
 * Function object that holds the four arguments for g0_2.b plus two flag ints. When invoked, it
 * forwards them with the composer from its first argument and ignores the second argument.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.compose.g0_2;

import g1.h_2;
import g1.n_2;

import j2.e_2;

import w1.q_2;

public final class TextLambda implements Function2 {
    public final e_2 text;
    public final String tag;
    public final q_2 modifier;
    public final long sizeBits;
    public final int changedFlags;
    public final int defaultFlags;

    public TextLambda(e_2 vector, String tag, q_2 modifier, long sizeBits, int changedFlags, int bitMask) {
        this.text = vector;
        this.tag = tag;
        this.modifier = modifier;
        this.sizeBits = sizeBits;
        this.changedFlags = changedFlags;
        this.defaultFlags = bitMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2)obj;
        // changedFlags gets bit 0 ORed in before h_2.M. defaultFlags goes to g0_2.b unchanged.
        int bitMask = h_2.M(this.changedFlags | 1);
        g0_2.b(this.text, this.tag, this.modifier, this.sizeBits, composer, bitMask, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
