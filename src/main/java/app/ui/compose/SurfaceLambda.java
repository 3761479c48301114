/*
 * Function object that holds the arguments for q0_2.a. On invoke it reads a changed mask from the
 * second argument and asks U whether to run. It then calls q0_2.a with the stored fields and a
 * fixed mask, or calls X instead.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.compose.q0_2;

import g1.i1_2;
import g1.k0_2;
import g1.n_2;

import w1.q_2;

import app.playback3.j0_2;

import y.j2_2;
import y.t_2;

import d2.y0_2;

import q1.s_2;

public final class SurfaceLambda implements Function2 {
    public final q_2 modifier;
    public final j0_2 colors;
    public final i1_2 gestureState;
    public final j2_2 interaction;
    public final y0_2 layout;
    public final long elevation;
    public final float padding;
    public final float spacing;
    public final t_2 shape;
    public final s_2 content;

    public SurfaceLambda(q_2 modifier, j0_2 colors, i1_2 gestureState, j2_2 interaction, y0_2 layout, long elevation, float padding, float spacing, t_2 shape, s_2 content) {
        this.modifier = modifier;
        this.colors = colors;
        this.gestureState = gestureState;
        this.interaction = interaction;
        this.layout = layout;
        this.elevation = elevation;
        this.padding = padding;
        this.spacing = spacing;
        this.shape = shape;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2)obj;
        int changed = ((Number)obj2).intValue();
        // Skipping is possible only when the low two bits are exactly 2. For example, changed = 2
        // gives shouldCompose false, while 0, 1 or 3 give true.
        boolean shouldCompose = (changed & 3) != 2;
        int forceFlag = changed & 1;
        k0_2 composerImpl = (k0_2)composer;
        if (composerImpl.U(forceFlag, shouldCompose)) {
            s_2 composableLambda = this.content;
            // The constant 384 is passed as the mask whatever changed value arrived, so the
            // incoming bits other than those checked above do not reach q0_2.a.
            q0_2.a(this.modifier, this.colors, this.gestureState, this.interaction, this.layout, this.elevation, this.padding, this.spacing, this.shape, composableLambda, composer, 384);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
