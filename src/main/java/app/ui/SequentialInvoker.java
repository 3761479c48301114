/*
 * Zero-argument callback that runs first and then second, then returns Unit. All three kind
 * branches do the same thing, so kind never changes behavior. Nothing is caught, so if first
 * throws, second does not run.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequentialInvoker implements Function0 {
    public final int kind;
    public final Function0 first;
    public final Function0 second;

    public SequentialInvoker(Function0 function0, Function0 function02, int i) {
        this.kind = i;
        this.first = function0;
        this.second = function02;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            case 1:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            default:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
        }
    }
}
