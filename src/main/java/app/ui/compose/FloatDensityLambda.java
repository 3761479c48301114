/*
 * Function object that holds a float, a long and a q_2 for a deferred call. Kind 0 calls o1_2.b
 * and any other kind calls o1_2.c.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.compose.o1_2;

import g1.h_2;
import g1.n_2;

import w1.q_2;

public final class FloatDensityLambda implements Function2 {
    public final q_2 modifier;
    public final float density;
    public final long sizeBits;
    public final int kind;

    /**
     * The int parameter named i is not stored.
     */
    public FloatDensityLambda(float density, int i, int kind, long sizeBits, q_2 modifier) {
        this.kind = kind;
        this.modifier = modifier;
        this.density = density;
        this.sizeBits = sizeBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(this.kind) {
            case 0: {
                n_2 composer = (n_2)obj;
                // h_2.M always gets the constant 1 here, whatever the caller passed.
                int updater = h_2.M(1);
                o1_2.b(this.density, updater, this.sizeBits, composer, this.modifier);
                return Unit.INSTANCE;
            }
            default: {
                n_2 composer = (n_2)obj;
                int updater2 = h_2.M(1);
                o1_2.c(this.density, updater2, this.sizeBits, composer, this.modifier);
                return Unit.INSTANCE;
            }
        }
    }
}
