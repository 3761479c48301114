/*
 * Holds one of two shapes of captured arguments, selected by kind. Kind 0 replays a
 * PlaybackOverlay.showNearestValuePicker call with a float value, a callback and a dismiss action.
 * Kind 1 builds a rounded, bordered, padded column sized from value and runs the stored content
 * lambda inside it. The shared fields stateOrCallback and lambda are cast back to the types the
 * matching constructor stored, so each constructor's kind must stay paired with its branch in
 * invoke.
 */
package app.player;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IconButtonContent2 implements Function2 {
    /**
     * Set only by the constructors: 0 for the picker form and 1 for the column form. Invoke treats
     * any non-zero value as the column form.
     */
    public final int kind;
    /**
     * In kind 0 this is the picker's value; in kind 1 it is passed to the b_2.r call together with
     * 320.
     */
    public final float value;
    public final Object stateOrCallback;
    public final Function lambda;

    public IconButtonContent2(float value, Function1 callback, Function0 dismiss, int changed) {
        this.kind = 0;
        this.value = value;
        this.stateOrCallback = callback;
        this.lambda = dismiss;
    }

    public IconButtonContent2(float value, g1.i1_2 state, q1.s_2 content) {
        this.kind = 1;
        this.value = value;
        this.stateOrCallback = state;
        this.lambda = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                g1.n_2 composer = (g1.n_2) composerArg;
                ((Number) changedArg).intValue();
                // Flags are built from 1 alone; no stored value contributes to them in this form.
                int changed = g1.h_2.M(1);
                PlaybackOverlay.showNearestValuePicker(this.value, (Function1) this.stateOrCallback, (Function0) this.lambda, composer, changed);
                return Unit.INSTANCE;
            default:
                g1.i1_2 mutableState = (g1.i1_2) this.stateOrCallback;
                q1.s_2 composableLambda = (q1.s_2) this.lambda;
                g1.n_2 composer2 = (g1.n_2) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                g1.k0_2 composerImpl = (g1.k0_2) composer2;
                if (composerImpl.U(changed2 & 1, (changed2 & 3) != 2)) {
                    // The key handler wraps mutableState and is created only when R returns the
                    // g1.m_2.a marker; otherwise the object R returned is reused as is.
                    Object keyHandler = composerImpl.R();
                    if (keyHandler == g1.m_2.a) {
                        keyHandler = new KeyEventHandler3(4, mutableState);
                        composerImpl.o0(keyHandler);
                    }
                    w1.q_2 sizedModifier = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.b_2.r(o2.d_2.e(w1.n_2.b, (Function1) keyHandler), 320, this.value), 0.0f, 620, 1);
                    float cornerRadius = 16;
                    // The same corner shape size feeds both the clip and the border, so the
                    // background and the outline follow the same rounded edge.
                    w1.q_2 clippedModifier = a2.j_2.b(sizedModifier, l0.g_2.b(cornerRadius));
                    g1.e3_2 localColors = app.design.tokens.AppColorsLocal.localColors;
                    // Background and border colors come from the color scheme read through
                    // AppColorsLocal.localColors at this point in the composer, rather than from
                    // any value stored in this object.
                    w1.q_2 styledModifier = e0.b_2.u(y.l.j(y.l.g(clippedModifier, ((app.design.tokens.ColorScheme) composerImpl.j(localColors)).getBackground(), d2.h0_2.b), 1, ((app.design.tokens.ColorScheme) composerImpl.j(localColors)).getBorder(), l0.g_2.b(cornerRadius)), 20);
                    e0.a0_2 measurePolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer2, 0);
                    int hashCode = Long.hashCode(composerImpl.T);
                    g1.y1_2 localMap = composerImpl.l();
                    w1.q_2 res = w1.a_2.c(composer2, styledModifier);
                    w2.j_2.b.getClass();
                    w2.h_2 factory = w2.i_2.b;
                    // The steps from h0 to p(true) run in a fixed sequence. The node is created
                    // with the factory when S is true, and r0 is called otherwise. The measure
                    // policy, local map, hash and modifier are then applied, and the content
                    // lambda runs before p closes the node.
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(factory);
                    } else {
                        composerImpl.r0();
                    }
                    g1.h_2.H(composer2, measurePolicy, w2.i_2.f);
                    g1.h_2.H(composer2, localMap, w2.i_2.e);
                    g1.h_2.H(composer2, hashCode, w2.i_2.g);
                    g1.h_2.C(composer2, w2.i_2.h);
                    g1.h_2.H(composer2, res, w2.i_2.d);
                    // The content lambda always receives 0 as its flags, whatever changed bits
                    // this invoke was given.
                    composableLambda.invoke(composer2, Integer.valueOf(0));
                    composerImpl.p(true);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
        }
    }
}
