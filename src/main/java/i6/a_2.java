/*
 * Captures thirteen values. When invoked as a two-argument function, it passes eleven of them, the
 * given composer and two ints derived from t and u to h0.r_2.a, then returns Unit.
 */
package i6;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class a_2 implements Function2 {
    public final j6.a_2 c;
    public final String e;
    public final w1.q_2 i;
    public final Function1 l;
    public final Function1 m;
    public final w1.d_2 n;
    public final u2.m_2 o;
    public final float p;
    public final d2.r_2 q;
    public final int r;
    public final boolean s;
    public final int t;
    public final int u;

    public a_2(j6.a_2 c, String e, w1.q_2 i, Function1 l, Function1 m, w1.d_2 n, u2.m_2 o, float p, d2.r_2 q, int r, boolean s, int t, int u) {
        this.c = c;
        this.e = e;
        this.i = i;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        // The first argument must be a g1.n_2 and the second an Integer, or a cast fails. The
        // unboxed second value is never used.
        g1.n_2 composer = (g1.n_2) composerObj;
        ((Integer) changed).intValue();
        // t | 1 sets the lowest bit before g1.h_2.M sees it, so t = 6 becomes 7 and t = 7 stays 7.
        int changedStart = g1.h_2.M(this.t | 1);
        int changedEnd = g1.h_2.M(this.u);
        h0.r_2.a(this.c, this.e, this.i, this.l, this.m, this.n, this.o, this.p, this.q, this.r, this.s, composer, changedStart, changedEnd);
        return Unit.INSTANCE;
    }
}
