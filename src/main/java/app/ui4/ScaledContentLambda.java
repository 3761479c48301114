/*
 * Holds a scale and a brush, and each time invoke is handed a composer as its first argument,
 * draws the scaled background with them again.
 */
package app.ui4;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import d2.l0_2;
import g1.h_2;
import g1.n_2;

// Recomposition lambda that re-invokes drawScaledBackground with the captured arguments.
public final class ScaledContentLambda implements Function2 {
    public final float scale;
    public final l0_2 brush;

    public ScaledContentLambda(float scale, l0_2 brush, int bits) {
        this.scale = scale;
        this.brush = brush;
    }

    @Override
    public Object invoke(Object a, Object b) {
        n_2 composer = (n_2) a;
        ((Integer) b).intValue();
        // The mask argument is the constant 7 on every call.
        SharedHelpers.drawScaledBackground(scale, brush, composer, h_2.M(7));
        return Unit.INSTANCE;
    }
}
