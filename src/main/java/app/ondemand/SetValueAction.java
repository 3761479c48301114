/*
 * Zero-argument action that writes the captured int limit into a g1.i1_2 state holder. Variant 0
 * uses setValue with the boxed int; any other variant casts the holder to g1.p1_2 and calls
 * i(limit).
 */
package app.ondemand;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetValueAction implements Function0 {
    // selects which of the bundled bodies runs
    public final int variant;
    public final int limit;
    public final g1.i1_2 state;

    public SetValueAction(int limit, g1.i1_2 state, int variant) {
        this.variant = variant;
        this.limit = limit;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                state.setValue(limit);
                return Unit.INSTANCE;
            // The cast to g1.p1_2 throws ClassCastException if the holder is of another type.
            default:
                ((g1.p1_2) state).i(limit);
                return Unit.INSTANCE;
        }
    }
}
