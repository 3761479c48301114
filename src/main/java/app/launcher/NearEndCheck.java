/*
 * Small no-argument callback with two roles, chosen by mode. Modes 0 to 2 report a boolean to a
 * callback. Mode 3 reads a list state and answers whether the list is close to its end. target
 * holds either the callback or the list state, so mode must match what target holds.
 */
package app.launcher;

import app.lazylayout.f0_2;
import app.lazylayout.i_2;
import app.lazylayout.t_2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NearEndCheck implements Function0 {
    public final int mode;
    public final Object target;
    public final boolean flag;
    public final boolean inverted;

    /**
     * This constructor always uses mode 3, so invoke takes the list-state branch.
     */
    public NearEndCheck(f0_2 state, boolean flag, boolean inverted) {
        this.mode = 3;
        this.target = state;
        this.flag = flag;
        this.inverted = inverted;
    }

    /**
     * Mode comes from the caller. A value of 3 or more reaches the default branch, which casts
     * target to the list state and throws ClassCastException on a Function1.
     */
    public NearEndCheck(boolean z, Function1 function1, boolean z2, int i) {
        this.mode = i;
        this.flag = z;
        this.target = function1;
        this.inverted = z2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Function1 function1 = (Function1) this.target;
                // Nothing happens while flag is set. Otherwise the callback receives the negation
                // of inverted.
                if (!this.flag) {
                    function1.invoke(Boolean.valueOf(!this.inverted));
                }
                return Unit.INSTANCE;
            case 1:
                Function1 function12 = (Function1) this.target;
                if (!this.flag) {
                    function12.invoke(Boolean.valueOf(!this.inverted));
                }
                return Unit.INSTANCE;
            case 2:
                Function1 function13 = (Function1) this.target;
                if (!this.flag) {
                    function13.invoke(Boolean.valueOf(!this.inverted));
                }
                return Unit.INSTANCE;
            default:
                // True when the last visible item lies within three items of the end.
                f0_2 lazyListState = (f0_2) this.target;
                // Index from the last entry of the list, or -1 when the list is empty.
                i_2 lastItem = (i_2) CollectionsKt.lastOrNull(lazyListState.h().k);
                int i = lastItem != null ? ((t_2) lastItem).a : -1;
                int n = lazyListState.h().n;
                // For example, with n = 20 the check is true for index 17 and false for 16. An
                // empty list gives -1, so it still passes when n is 1 or 2, because the threshold
                // n - 3 is then -2 or -1.
                return Boolean.valueOf(this.flag && !this.inverted && n > 0 && i >= n - 3);
        }
    }
}
