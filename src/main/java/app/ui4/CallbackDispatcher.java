/*
 * Draws one of three gradients with a single shared brush whenever the composition runtime calls
 * back with a composer, and the kind fixed at construction decides which SharedHelpers method
 * runs.
 */
package app.ui4;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import d2.l0_2;
import g1.h_2;
import g1.n_2;

// Recomposition lambda for one of three gradient composables, selected by kind.
public final class CallbackDispatcher implements Function2 {
    /**
     * 0 picks the top gradient and 1 the bottom one. Every other value, negative ones included,
     * falls through to the center gradient.
     */
    public final int kind;
    public final l0_2 brush;

    public CallbackDispatcher(l0_2 brush, int bits, int kind) {
        this.kind = kind;
        this.brush = brush;
    }

    @Override
    public Object invoke(Object a, Object b) {
        switch (kind) {
            case 0: {
                n_2 composer = (n_2) a;
                ((Integer) b).intValue();
                SharedHelpers.drawTopGradient(brush, composer, h_2.M(1));
                return Unit.INSTANCE;
            }
            case 1: {
                n_2 composer = (n_2) a;
                ((Integer) b).intValue();
                SharedHelpers.drawBottomGradient(brush, composer, h_2.M(1));
                return Unit.INSTANCE;
            }
            default: {
                n_2 composer = (n_2) a;
                ((Integer) b).intValue();
                SharedHelpers.drawCenterGradient(brush, composer, h_2.M(1));
                return Unit.INSTANCE;
            }
        }
    }
}
