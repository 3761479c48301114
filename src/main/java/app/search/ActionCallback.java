/*
 * Wraps one of several fixed actions behind a no-argument function: classId picks the branch, and
 * each branch reads or clears stateHolder and reports to onResult, returning Unit. Branches that
 * clear the state do so before calling onResult, except branch 6, which calls onResult first and
 * then writes false into the state.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import g1.MutableState;

public final class ActionCallback implements Function0 {
    public final int classId;
    public final Function1 onResult;
    public final MutableState stateHolder;

    public ActionCallback(Function1 onResult, MutableState stateHolder, int classId) {
        this.classId = classId;
        this.onResult = onResult;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        // Casts in branches 1 to 4 assume stateHolder holds the matching type: a SearchUiState for
        // 1 and a String for 2 to 4. Any other value throws ClassCastException.
        switch (this.classId) {
            case 0:
                MutableState mutableState = this.stateHolder;
                mutableState.setValue(null);
                ((Function1) this.onResult).invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.onResult).invoke(StringsKt.trim(((SearchUiState) this.stateHolder.getValue()).getQuery()).toString());
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.onResult).invoke((String) this.stateHolder.getValue());
                return Unit.INSTANCE;
            case 3:
                ((Function1) this.onResult).invoke((String) this.stateHolder.getValue());
                return Unit.INSTANCE;
            case 4:
                ((Function1) this.onResult).invoke((String) this.stateHolder.getValue());
                return Unit.INSTANCE;
            case 5:
                MutableState clearedState = this.stateHolder;
                clearedState.setValue(null);
                ((Function1) this.onResult).invoke(null);
                return Unit.INSTANCE;
            case 6:
                Function1 callback = (Function1) this.onResult;
                MutableState flagState = this.stateHolder;
                callback.invoke("");
                flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Any classId outside 0 to 6 behaves exactly like case 0.
            default:
                MutableState resetState = this.stateHolder;
                resetState.setValue(null);
                ((Function1) this.onResult).invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
