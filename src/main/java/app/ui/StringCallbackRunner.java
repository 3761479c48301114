/*
 * Defers a call of callback with the stored string until run, then returns Unit.INSTANCE. All
 * three mode branches do the same thing, so mode only chooses between identical paths.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackRunner implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final String value;

    public StringCallbackRunner(String value, int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override public final Object invoke() {
        switch (mode) {
            case 2: {
                    // value is passed exactly as stored, null included. Whether null is accepted
                    // depends on callback.
                    callback.invoke(value);
                    return Unit.INSTANCE;
                }
            case 1: {
                    callback.invoke(value);
                    return Unit.INSTANCE;
                }
            default: {
                    callback.invoke(value);
                    return Unit.INSTANCE;
                }
        }
    }
}
