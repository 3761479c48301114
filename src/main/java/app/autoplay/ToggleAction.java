/*
 * Wraps a Boolean state holder, a callback and a flag as a no-argument action whose behaviour is
 * picked by kind. Kind 0 sets the state to false, then runs the callback if flag is true. Kind 1
 * sets the state to true when flag is true and otherwise runs the callback. Kind 2 returns a
 * combined Boolean.
 */
package app.autoplay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class ToggleAction implements Function0 {
    public final int kind;
    public final boolean flag;
    public final Function0 callback;
    public final g1.i1_2 state;

    public ToggleAction(int kind, g1.i1_2 state, Function0 callback, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                if (this.flag) {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (this.flag) {
                    this.state.setValue(Boolean.TRUE);
                } else {
                    this.callback.invoke();
                }
                return Unit.INSTANCE;
            default:
                // The && short-circuits, so the callback runs only when the state holds true, and
                // it must then return a Boolean. For example, state true, callback true and flag
                // false give true, while flag true always gives false.
                return Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue() && ((Boolean) this.callback.invoke()).booleanValue() && !this.flag);
        }
    }

    public ToggleAction(Function0 isSelested, boolean z, g1.i1_2 state) {
        this.kind = 2;
        this.callback = isSelested;
        this.flag = z;
        this.state = state;
    }
}
