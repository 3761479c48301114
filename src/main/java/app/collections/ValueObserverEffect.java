/*
 * Wraps a three-argument callback as a g1.b0 whose dispose() hands it two values read through
 * owner.d and the current state value; the callback's return value is dropped.
 */
package app.collections;

import kotlin.jvm.functions.Function3;

public final class ValueObserverEffect implements g1.b0 {
    public final int variant;
    public final Function3 onChanged;
    public final h0.c0_2 owner;
    public final g1.i1_2 state;

    public ValueObserverEffect(Function3 function3, h0.c0_2 owner, g1.i1_2 state, int i) {
        this.variant = i;
        this.onChanged = function3;
        this.owner = owner;
        this.state = state;
    }

    // Reports the owner's two current positions together with the held value when disposed.
    @Override
    public final void dispose() {
        // Variant 0 casts the state value to String, so a non-String value throws
        // ClassCastException there; any other variant forwards it uncast.
        switch (this.variant) {
            case 0:
                this.onChanged.invoke(this.owner.d.b.h(), this.owner.d.c.h(), (String) this.state.getValue());
                return;
            default:
                this.onChanged.invoke(this.owner.d.b.h(), this.owner.d.c.h(), this.state.getValue());
                return;
        }
    }
}
