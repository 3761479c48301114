/*
 * Zero-argument callback that passes its key and a step of +1 or -1 to a two-argument callback,
 * choosing the sign from kind.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ValueInvoker implements Function0<Unit> {
    public final int kind;
    public final Function2 $callback;
    public final String $key;

    /**
     * Argument order is key, kind, callback, unlike the order of the fields.
     */
    public ValueInvoker(String key, int kind, Function2 callback) {
        this.kind = kind;
        this.$callback = callback;
        this.$key = key;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Kind 0 steps forward, every other kind steps back.
        switch (this.kind) {
            case 0:
                // The step reaches the callback as a boxed Integer next to the unchanged key. The
                // callback's return value is dropped, and Unit is returned.
                this.$callback.invoke(this.$key, 1);
                return Unit.INSTANCE;
            default:
                this.$callback.invoke(this.$key, -1);
                return Unit.INSTANCE;
        }
    }
}
