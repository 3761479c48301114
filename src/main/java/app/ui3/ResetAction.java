/*
 * Resets one piece of screen state and steps a counter. Variant 0, and any variant other than 1 or
 * 2, writes false to the state; variants 1 and 2 write null. Every branch then passes 1 and the
 * counter to ComposeHelpers.updateIntState.
 */
package app.ui3;

import com.ui.runtime.ComposeHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import runtime.MutableIntState;
import runtime.MutableState;

public final class ResetAction implements Function0 {
    public final int variant;
    /**
     * Receives Boolean.FALSE or null depending on variant, so its holder has to accept both.
     */
    public final MutableState state;
    public final MutableIntState counter;

    public ResetAction(int variant, MutableState state, MutableIntState counter) {
        this.variant = variant;
        this.state = state;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        // The variant picks only the reset value; the counter call is the same in all four
        // branches, and the state is always written first.
        switch (this.variant) {
            case 0:
                state.setValue(Boolean.FALSE);
                ComposeHelpers.updateIntState(1, counter);
                return Unit.INSTANCE;
            case 1:
                state.setValue(null);
                ComposeHelpers.updateIntState(1, counter);
                return Unit.INSTANCE;
            case 2:
                state.setValue(null);
                ComposeHelpers.updateIntState(1, counter);
                return Unit.INSTANCE;
            default:
                state.setValue(Boolean.FALSE);
                ComposeHelpers.updateIntState(1, counter);
                return Unit.INSTANCE;
        }
    }
}
