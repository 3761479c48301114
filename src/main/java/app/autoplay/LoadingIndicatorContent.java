/*
 * Draws either a section divider (kind 0) or a loading indicator (kind 1) from a long value and a
 * modifier, with the kind set by which constructor is used. For kind 1 the long decides the
 * layout. When it differs from one fixed constant, the indicator is placed inside a box whose
 * modifier is derived from the long; otherwise the indicator takes the modifier directly.
 */
package app.autoplay;

import components.LoadingIndicatorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadingIndicatorContent implements Function2 {
    public final int kind;
    public final long color;
    public final w1.q_2 modifier;

    /**
     * The two-argument form gives kind 1, the loading indicator.
     */
    public LoadingIndicatorContent(long j, w1.q_2 modifier2) {
        this.kind = 1;
        this.color = j;
        this.modifier = modifier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        g1.n_2 composer = (g1.n_2) obj;
        switch (i) {
            case 0:
                ((Integer) obj2).getClass();
                // Kind 0 uses the second argument only for the Integer cast, and passes M(49)
                // together with the stored long and modifier.
                StreamSelectionKt.SectionDivider(g1.h_2.M(49), this.color, composer, this.modifier);
                return Unit.INSTANCE;
            default:
                int intValue = ((Integer) obj2).intValue();
                // The block runs only when U accepts the low bit of the flags and the test that
                // the two low bits differ from 2. For flags 2 that test is false, and for flags 3
                // it is true. When U rejects, only X is called.
                if (((g1.k0_2) composer).U(intValue & 1, (intValue & 3) != 2)) {
                    long j = this.color;
                    w1.q_2 modifier = this.modifier;
                    // An unspecified size lets the indicator keep its own default size.
                    if (j != 9205357640488583168L) {
                        ((g1.k0_2) composer).d0(-1244013944);
                        // The long is split by t3.i_2.b and t3.i_2.a into the first two floats
                        // applied to the caller's modifier. The indicator inside this box gets a
                        // null modifier, so its sizing here comes only from the box.
                        w1.q_2 sizeIn = androidx.compose.foundation.layout.b_2.l(modifier, t3.i_2.b(j), t3.i_2.a(j), 0.0f, 0.0f, 12);
                        u2.u0_2 rememberBoxMeasurePolicy = e0.q_2.d(w1.b_2.b, false);
                        int hashCode = Long.hashCode(((g1.k0_2) composer).T);
                        g1.y1_2 materializerOf = ((g1.k0_2) composer).l();
                        w1.q_2 materialize = w1.a_2.c(composer, sizeIn);
                        w2.j_2.b.getClass();
                        w2.h_2 composeNodeFactory = w2.i_2.b;
                        ((g1.k0_2) composer).h0();
                        if (((g1.k0_2) composer).S) {
                            ((g1.k0_2) composer).k(composeNodeFactory);
                        } else {
                            ((g1.k0_2) composer).r0();
                        }
                        g1.h_2.H(composer, rememberBoxMeasurePolicy, w2.i_2.f);
                        g1.h_2.H(composer, materializerOf, w2.i_2.e);
                        g1.h_2.H(composer, hashCode, w2.i_2.g);
                        g1.h_2.C(composer, w2.i_2.h);
                        g1.h_2.H(composer, materialize, w2.i_2.d);
                        LoadingIndicatorKt.LoadingIndicator(null, composer, 0, 1);
                        ((g1.k0_2) composer).p(true);
                        ((g1.k0_2) composer).p(false);
                    } else {
                        ((g1.k0_2) composer).d0(-1243644858);
                        // In this branch the caller's modifier goes straight to the indicator. It
                        // opens with a different d0 key and closes with a single p(false), where
                        // the box branch calls p(true) and then p(false).
                        LoadingIndicatorKt.LoadingIndicator(modifier, composer, 0, 0);
                        ((g1.k0_2) composer).p(false);
                    }
                } else {
                    ((g1.k0_2) composer).X();
                }
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The three-argument form gives kind 0, the divider; its int argument is not kept.
     */
    public LoadingIndicatorContent(long j, w1.q_2 modifier2, int i) {
        this.kind = 0;
        this.color = j;
        this.modifier = modifier2;
    }
}
