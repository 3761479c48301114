/*
 * Delivers a fixed int to onResult when invoked: the value is boxed as an Integer and passed on,
 * then Unit is returned.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntValueCallback implements Function0 {
    public final int classId;
    public final Function1 onResult;
    public final int value;

    public IntValueCallback(int value, int classId, Function1 onResult) {
        this.classId = classId;
        this.onResult = onResult;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Every branch, the default included, makes the same call, so classId does not change the
        // result. Any int, including negatives, is passed through unchanged.
        switch (this.classId) {
            case 0:
                ((Function1) this.onResult).invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.onResult).invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.onResult).invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
            default:
                ((Function1) this.onResult).invoke(Integer.valueOf(this.value));
                return Unit.INSTANCE;
        }
    }
}
