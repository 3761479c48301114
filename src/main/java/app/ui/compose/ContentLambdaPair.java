/*
 * Function object that holds the fourteen arguments for g1_2.b together with two flag ints. When
 * invoked, it reads the composer from its first argument and ignores the second. It then forwards
 * every stored field in constructor order, followed by the composer and the two masks built from
 * the flags. The field names do not say what g1_2.b uses each value for; only the position in the
 * call links a field to a parameter, so fields and call must be reordered together.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.ui.compose.e2_2;
import app.ui.compose.g1_2;

import g1.h_2;
import g1.n_2;

import q1.s_2;

import app.compose.y_2;
import app.timeline.l1_2;

public final class ContentLambdaPair implements Function2 {
    public final Function2 kind;
    public final Function3 content;
    public final Function2 header;
    public final Function2 footer;
    public final Function2 leading;
    public final Function2 trailing;
    public final Function2 supporting;
    public final boolean enabled;
    public final e2_2 interaction;
    public final y_2 colors;
    public final Function1 shape;
    public final s_2 modifier;
    public final Function2 background;
    public final l1_2 state;
    public final int changedFlags;
    public final int changedFlags2;

    public ContentLambdaPair(Function2 kind, Function3 content, Function2 header, Function2 footer, Function2 leading, Function2 trailing, Function2 supporting, boolean enabled, e2_2 interaction, y_2 colors, Function1 shape, s_2 modifier, Function2 background, l1_2 state, int bitMask, int bitMask2) {
        this.kind = kind;
        this.content = content;
        this.header = header;
        this.footer = footer;
        this.leading = leading;
        this.trailing = trailing;
        this.supporting = supporting;
        this.enabled = enabled;
        this.interaction = interaction;
        this.colors = colors;
        this.shape = shape;
        this.modifier = modifier;
        this.background = background;
        this.state = state;
        this.changedFlags = bitMask;
        this.changedFlags2 = bitMask2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2)obj;
        // Only the first flag int gets bit 0 ORed in before h_2.M. The second passes through h_2.M
        // unchanged.
        int bitMask = h_2.M(this.changedFlags | 1);
        int bitMask2 = h_2.M(this.changedFlags2);
        g1_2.b(this.kind, this.content, this.header, this.footer, this.leading, this.trailing, this.supporting, this.enabled, this.interaction, this.colors, this.shape, this.modifier, this.background, this.state, composer, bitMask, bitMask2);
        return Unit.INSTANCE;
    }
}
