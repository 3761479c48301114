/*
 * Zero-argument callback that reads one flag from the stored CatalogState2's options on each call,
 * negates it and passes the result to onToggle. Kind 0 reads primaryEnabled, and any other kind
 * reads secondaryEnabled. For example, if primaryEnabled is true when invoked, onToggle receives
 * Boolean false.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegatedToggleAction implements Function0 {
    public final int kind;
    public final Function1 onToggle;
    public final CatalogState2 state;

    public NegatedToggleAction(Function1 function1, CatalogState2 catalogState2, int i) {
        this.kind = i;
        this.onToggle = function1;
        this.state = catalogState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean valueOf = Boolean.valueOf(!this.state.options.primaryEnabled);
                this.onToggle.invoke(valueOf);
                return Unit.INSTANCE;
            default:
                Boolean valueOf2 = Boolean.valueOf(!this.state.options.secondaryEnabled);
                this.onToggle.invoke(valueOf2);
                return Unit.INSTANCE;
        }
    }
}
