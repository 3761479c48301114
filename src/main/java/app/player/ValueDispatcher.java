/*
 * No-argument callback that passes a stored int, boxed as an Integer, to a stored one-argument
 * callback and returns Unit. Every kind takes the same path, so kind does not change the outcome.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueDispatcher implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final int value;

    public ValueDispatcher(int value, int kind, Function1 function1) {
        this.kind = kind;
        this.callback = function1;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Boxed once per call, before the switch, and the same Integer is passed on by whichever
        // branch runs.
        Integer integer = this.value;
        switch (this.kind) {
            case 0:
                this.callback.invoke(integer);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(integer);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(integer);
                return Unit.INSTANCE;
        }
    }
}
