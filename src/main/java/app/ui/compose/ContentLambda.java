/*
 * Function object that stores arguments for a deferred call. On invoke, kind 0 calls e_2.b and any
 * other kind calls q0_2.b. Both calls use the same stored fields, the composer taken from the
 * first argument, and h_2.M(flags | 1).
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.compose.e_2;
import app.ui.compose.m0_2;
import app.ui.compose.q0_2;

import app.timeline.l1_2;

import g1.h_2;
import g1.n_2;

import w1.q_2;

import q1.s_2;

public final class ContentLambda implements Function2 {
    public final s_2 state;
    public final Function0 content;
    public final q_2 modifier;
    public final boolean enabled;
    public final m0_2 interaction;
    public final l1_2 colors;
    public final int flags;
    public final int kind;

    public ContentLambda(s_2 state, Function0 content, q_2 modifier, boolean enabled, m0_2 interaction, l1_2 colors, int bitMask, int kind) {
        this.kind = kind;
        this.state = state;
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.interaction = interaction;
        this.colors = colors;
        this.flags = bitMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(this.kind) {
            case 0: {
                n_2 composer = (n_2)obj;
                // The second argument is ignored. ORing 1 into flags sets bit 0 of the value
                // passed to h_2.M on every call.
                int updater = h_2.M(this.flags | 1);
                e_2.b(this.state, this.content, this.modifier, this.enabled, this.interaction, this.colors, composer, updater);
                return Unit.INSTANCE;
            }
            default: {
                n_2 composer = (n_2)obj;
                int updater2 = h_2.M(this.flags | 1);
                q0_2.b(this.state, this.content, this.modifier, this.enabled, this.interaction, this.colors, composer, updater2);
                return Unit.INSTANCE;
            }
        }
    }
}
