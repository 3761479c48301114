/*
 * Adapts a one-argument callback into a no-argument function: each invoke() passes the stored
 * ImportMode to the callback and returns Unit, so the callback's own result is dropped.
 */
package app.collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionInvoker implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final ImportMode target;

    public ActionInvoker(Function1 function1, ImportMode importMode, int i) {
        this.variant = i;
        this.callback = function1;
        this.target = importMode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every variant value reaches the same call with the same target.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.target);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.target);
                return Unit.INSTANCE;
        }
    }
}
