/*
 * Wraps another no-argument function so it can be passed around as a Function0, with kind choosing
 * how the delegate's result comes back. Kinds 0 to 6 run the delegate only for its effect and
 * return Unit. Any other kind returns the delegate's own result, cast to ActionResult.
 */
package app.navigation;

import action.ActionResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0 {
    public final int kind;
    public final Function0 delegate;

    public DelegatingAction(int kind, Function0 function0) {
        this.kind = kind;
        this.delegate = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any kind outside 0 to 6 takes the default branch, where a delegate result that is not an
        // ActionResult fails the cast.
        switch (this.kind) {
            case 0:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 1:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 2:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 3:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 4:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 5:
                this.delegate.invoke();
                return Unit.INSTANCE;
            case 6:
                this.delegate.invoke();
                return Unit.INSTANCE;
            default:
                return (ActionResult) this.delegate.invoke();
        }
    }
}
