/*
 * Function object that ComposableSlotLambda builds from four of its fields. On invoke it reads a
 * changed mask and asks U whether to run. It then calls a1.a.a with the stored values, or calls X
 * instead.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.compose.a1;
import app.ui.compose.b2_2;

import g1.k0_2;
import g1.n_2;

import c0.k_2;

import d2.y0_2;

public final class ThemedContentLambda implements Function2 {
    public final boolean enabled;
    public final k_2 state;
    public final b2_2 colors;
    public final y0_2 layout;

    public ThemedContentLambda(boolean enabled, k_2 state, b2_2 colors, y0_2 layout) {
        this.enabled = enabled;
        this.state = state;
        this.colors = colors;
        this.layout = layout;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2)obj;
        int changed = ((Number)obj2).intValue();
        // As in SurfaceLambda, skipping is possible only when the low two bits equal 2.
        boolean shouldCompose = (changed & 3) != 2;
        int forceFlag = changed & 1;
        k0_2 composerImpl = (k0_2)composer;
        if (composerImpl.U(forceFlag, shouldCompose)) {
            // Apart from the stored fields, all other arguments are fixed here: null, two 0.0f
            // values, and the masks 100663296 and 200. Incoming changed bits are not forwarded.
            a1.a.a(this.enabled, this.state, null, this.colors, this.layout, 0.0f, 0.0f, composer, 100663296, 200);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
