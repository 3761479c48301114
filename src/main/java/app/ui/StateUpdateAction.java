/*
 * Performs one of ten fixed two-cell state updates, chosen by a case index, when invoked as a
 * no-argument Kotlin function. Each case writes valueState first and flagState second, then
 * returns Unit.
 */
package app.ui;

import com.ui.runtime.StateCell;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdateAction implements Function0 {
    public final StateCell valueState;
    public final int caseIndex;
    public final StateCell flagState;

    public StateUpdateAction(StateCell state, StateCell state2, int i) {
        this.caseIndex = i;
        this.valueState = state;
        this.flagState = state2;
    }

    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // One boxed true is written to both cells, so after case 0 they hold equal values.
                Boolean valueOf = Boolean.valueOf(true);
                this.valueState.setValue(valueOf);
                this.flagState.setValue(valueOf);
                return Unit.INSTANCE;
            case 1:
                this.valueState.setValue("");
                this.flagState.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
            case 2:
                // valueState is not written directly; it goes through StateUpdater.update with
                // false before flagState is set to RowLoadEffect.IDLE.
                StateUpdater.update(this.valueState, false);
                this.flagState.setValue(RowLoadEffect.IDLE);
                return Unit.INSTANCE;
            case 3:
                this.valueState.setValue("");
                // Clears the text to an empty string and flagState to null, unlike case 1, which
                // writes false there.
                this.flagState.setValue(null);
                return Unit.INSTANCE;
            case 4:
                Boolean valueOf2 = Boolean.valueOf(false);
                this.valueState.setValue(valueOf2);
                this.flagState.setValue(valueOf2);
                return Unit.INSTANCE;
            case 5:
                this.valueState.setValue(Boolean.valueOf(false));
                this.flagState.setValue(Boolean.valueOf(true));
                return Unit.INSTANCE;
            case 6:
                // Cases 6 to 8 and the default each store one EmitAdapter constant and set
                // flagState to true.
                this.valueState.setValue(EmitAdapter.LIBRARY);
                this.flagState.setValue(Boolean.valueOf(true));
                return Unit.INSTANCE;
            case 7:
                this.valueState.setValue(EmitAdapter.WATCH_PROGRESS);
                this.flagState.setValue(Boolean.valueOf(true));
                return Unit.INSTANCE;
            case 8:
                this.valueState.setValue(EmitAdapter.CONTINUE_WATCHING);
                this.flagState.setValue(Boolean.valueOf(true));
                return Unit.INSTANCE;
            // Every index above 8, and any negative one, selects MORE_LIKE_THIS.
            default:
                this.valueState.setValue(EmitAdapter.MORE_LIKE_THIS);
                this.flagState.setValue(Boolean.valueOf(true));
                return Unit.INSTANCE;
        }
    }
}
