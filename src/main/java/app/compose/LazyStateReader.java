/*
 * A no-argument function that reads the current value of one g1.d3_2 on each call and derives a
 * result chosen by kind. The result can be a float threshold test, a rebuilt c2.b_2, a Boolean
 * passed through, a field of a ya.l6_2, a part of a kotlin.Pair, or a String. Nothing is cached,
 * so every call sees the holder's value at that moment.
 */
package app.compose;

public final class LazyStateReader implements kotlin.jvm.functions.Function0 {
    /** Accessed based on the implementation kind. */
    public final g1.d3_2 stateHolder;
    /**
     * Selects one of seventeen branches: cases 0 to 15, with any other value, including negatives,
     * falling through to the String read.
     */
    public final int kind;

    public LazyStateReader(final g1.d3_2 stateHolder, final int kind) {
        this.kind = kind;
        this.stateHolder = stateHolder;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (kind) {
            // Cases 0, 1 and 10 are true only for a strictly positive value: 0.0f, -0.0f and NaN
            // all give false.
            case 0:
                return ((java.lang.Number) stateHolder
                        .getValue())
                        .floatValue() > 0.0f;
            case 1:
                return ((java.lang.Number) stateHolder
                        .getValue())
                        .floatValue() > 0.0f;
            case 2:
                // A strict comparison, so a float of exactly 0.2f from p8.b1.h gives false.
                return p8.b1.h(stateHolder) >
                    0.2f;
            case 3:
                return p8.b1.h(stateHolder) >
                    0.01f;
            case 4:
                // Compares in the opposite direction, so this case is true below 0.98f.
                return p8.b1.h(stateHolder) <
                    0.98f;
            case 5:
                {
                    // Rebuilds the held c2.b_2 from its long field a.
                    final long value = ((c2.b_2) stateHolder.getValue()).a;
                    return new c2.b_2(value);
                }
            case 6:
                {
                    // Reading the field makes sure its holder class is initialised.
                    w.m_2 unusedSpec = x0.j0_2.a;
                    final long value = ((c2.b_2) stateHolder.getValue()).a;
                    return new c2.b_2(value);
                }
            case 7:
                return (java.lang.Boolean) stateHolder
                        .getValue();
            case 8:
                return (java.lang.Boolean) stateHolder
                            .getValue();
            case 9:
                // True for zero, -0.0f and negatives, yet false for NaN, so this case is not the
                // exact opposite of case 0.
                return ((java.lang.Number) stateHolder
                        .getValue())
                        .floatValue() <= 0.0f;
            case 10:
                return ((java.lang.Number) stateHolder
                        .getValue())
                        .floatValue() > 0.0f;
            case 11:
                return ((ya.l6_2) stateHolder
                        .getValue())
                                    .j;
            case 12:
                return (java.lang.Boolean) stateHolder
                            .getValue();
            case 13:
                // Returns the held number converted to a boxed Float, whatever Number subtype the
                // holder stores.
                return (((java.lang.Number) stateHolder
                        .getValue())
                        .floatValue());
            case 14:
                // Cases 14 and 15 split a held kotlin.Pair, returning its first and its second
                // component respectively, each cast to String.
                return (java.lang.String)
                        ((kotlin.Pair) stateHolder
                        .getValue()).
                        getFirst();
            case 15:
                return (java.lang.String)
                        ((kotlin.Pair) stateHolder
                            .getValue()).
                            getSecond();
            default:
                return
                    (java.lang.String) stateHolder.
                            getValue();
        }
    }
}
