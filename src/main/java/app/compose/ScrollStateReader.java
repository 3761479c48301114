/*
 * A one-argument function that calls the static u2.k1_2.h with the given u2.k1_2, the stored
 * u2.l1_2 and two zeros, then returns Unit. Both kind branches run the same call, so kind does not
 * change the outcome.
 */
package app.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScrollStateReader implements Function1 {
    public final u2.l1_2 scrollState;
    public final int kind;

    public ScrollStateReader(final u2.l1_2 scrollState, final int kind) {
        this.kind = kind;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a u2.k1_2, or the cast throws ClassCastException before any
        // placement happens.
        u2.k1_2 placementScope = (u2.k1_2) obj;
        switch (kind) {
            case 0: {
                u2.k1_2.h(placementScope,
                    scrollState, 0, 0);
                return Unit.INSTANCE;
            }
            default: {
                u2.k1_2.h(placementScope,
                    scrollState, 0, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
