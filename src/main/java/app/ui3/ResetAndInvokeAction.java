/*
 * Click handler that clears a boolean state, increments an int counter by one, and then runs the
 * wrapped action. Every variant performs exactly these three steps. Because both state writes
 * happen before the action runs, the action already sees the flag as false and the new count.
 */
package app.ui3;

import runtime.MutableIntState;
import runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAndInvokeAction implements Function0 {
    public final int variant;
    public final Function0 action;
    public final MutableState isRecording;
    public final MutableIntState counter;

    public ResetAndInvokeAction(Function0 function0, MutableState mutableState, MutableIntState mutableIntState, int i) {
        this.variant = i;
        this.action = function0;
        this.isRecording = mutableState;
        this.counter = mutableIntState;
    }

    @Override 
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // A boxed Boolean.FALSE is written, so the state holds a Boolean rather than a
                // primitive.
                this.isRecording.setValue(Boolean.FALSE);
                MutableIntState mutableIntState = this.counter;
                // The counter is read and then written back one higher, so a counter at 3 becomes
                // 4 before the action runs.
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.isRecording.setValue(Boolean.FALSE);
                MutableIntState mutableIntState2 = this.counter;
                mutableIntState2.setIntValue(mutableIntState2.getIntValue() + 1);
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.isRecording.setValue(Boolean.FALSE);
                MutableIntState mutableIntState3 = this.counter;
                mutableIntState3.setIntValue(mutableIntState3.getIntValue() + 1);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
