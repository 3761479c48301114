/*
 * A Function1 that stores each received Long into a MutableLongState. kind selects a branch, but
 * both branches perform the same write.
 */
package app.home3;

import runtime.MutableLongState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongSink implements Function1 {
    public final MutableLongState target;
    public final int kind;

    public LongSink(MutableLongState mutableLongState, int i) {
        this.kind = i;
        this.target = mutableLongState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A null or non-Long argument throws here, before the state is touched.
                this.target.setLongValue(((Long) obj).longValue());
                return Unit.INSTANCE;
            default:
                this.target.setLongValue(((Long) obj).longValue());
                return Unit.INSTANCE;
        }
    }
}
