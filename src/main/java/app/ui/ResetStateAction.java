/*
 * Writes one fixed value into a shared state holder each time it is invoked, with kind chosen once
 * at construction. Kinds 0 and 3 store DebridPickerKind.SORT and MAX_RESULTS, 1 increments a
 * stored number, 2 stores Boolean.TRUE and 5 an empty string. Kind 4, every kind from 6 up and any
 * negative kind store null.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets a state to a value chosen by {@code kind}; most kinds clear it.
 */
public final class ResetStateAction implements Function0 {
    public final int kind;
    public final g1.i1_2 state;
    public ResetStateAction(int kind, g1.i1_2 nic) {
        kind = kind;
        state = nic;
        this.kind = kind;
    }
	@Override
	public final Object invoke() {
    switch(kind) {
    case 0:
            // Repeated invocations store the same enum constant, so this kind gives the same
            // result however often it runs, unlike kind 1.
            state.setValue(DebridPickerKind.SORT);
            return Unit.INSTANCE;
    case 1:
         // Read then write: the current value must be a Number or the cast throws, and a null
         // value throws as well; 4 becomes 5, and Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
         state.setValue(((Number) state.getValue()).intValue() + 1);
        return Unit.INSTANCE;
    case 2:
         state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    case 3:
         state.setValue(DebridPickerKind.MAX_RESULTS);
        return Unit.INSTANCE;
    case 4:
         state.setValue(null);
        return Unit.INSTANCE;
    case 5:
         // Kind 5 is the only case that stores a String, so readers of this state get an empty
         // string here rather than null.
         state.setValue("");
        return Unit.INSTANCE;
    case 6:
        state.setValue(null);
        return Unit.INSTANCE;
    case 7:
        state.setValue(null);
        return Unit.INSTANCE;
    case 8:
        state.setValue(null);
        return Unit.INSTANCE;
    case 9:
        state.setValue(null);
        return Unit.INSTANCE;
    case 10:
        state.setValue(null);
        return Unit.INSTANCE;
    case 11:
        state.setValue(null);
        return Unit.INSTANCE;
    case 12:
         state.setValue(null);
        return Unit.INSTANCE;
    case 13:
        state.setValue(null);
       return Unit.INSTANCE;
    case 14:
        state.setValue(null);
        return Unit.INSTANCE;
    case 15:
         state.setValue(null);
        return Unit.INSTANCE;
    case 16:
        state.setValue(null);
       return Unit.INSTANCE;
    case 17:
         state.setValue(null);
        return Unit.INSTANCE;
    case 18:
        state.setValue(null);
       return Unit.INSTANCE;
    case 19:
         state.setValue(null);
        return Unit.INSTANCE;
    case 20:
         state.setValue(null);
        return Unit.INSTANCE;
    case 21:
         state.setValue(null);
        return Unit.INSTANCE;
    case 22:
         state.setValue(null);
        return Unit.INSTANCE;
    case 23:
         state.setValue(null);
        return Unit.INSTANCE;
    case 24:
        state.setValue(null);
        return Unit.INSTANCE;
    case 25:
         state.setValue(null);
        return Unit.INSTANCE;
    case 26:
         state.setValue(null);
        return Unit.INSTANCE;
    case 27:
        state.setValue(null);
        return Unit.INSTANCE;
    case 28:
        state.setValue(null);
        return Unit.INSTANCE;
    default:
    state.setValue(null);
    return Unit.INSTANCE;
}
    }
}
