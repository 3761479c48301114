/*
 * A Function1 that writes each received Integer into a MutableIntState. Both kind branches perform
 * the same write.
 */
package app.home3;

import runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntSink implements Function1 {
    public final MutableIntState target;
    public final int kind;

    public IntSink(int i, MutableIntState mutableIntState) {
        this.kind = i;
        this.target = mutableIntState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A null argument throws NullPointerException on unboxing, and a non-Integer fails the
        // cast, both before any write happens.
        int intValue = (Integer) obj;
        switch (this.kind) {
            case 0:
                this.target.setIntValue(intValue);
                return Unit.INSTANCE;
            default:
                this.target.setIntValue(intValue);
                return Unit.INSTANCE;
        }
    }
}
