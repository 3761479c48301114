/*
 * Writes an int into the shared g1.p1_2 holder through its i method. Kind 0 keeps the low 32 bits
 * of field a of a t3.m_2 argument; every other kind stores a boxed Integer argument directly.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexSelectionAction implements Function1 {
    public final int kind;
    public final g1.p1_2 state;

    public IndexSelectionAction(int kind, g1.p1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // lower 32 bits of the packed size value
                state.i((int) (((t3.m_2) value).a & 4294967295L));
                return Unit.INSTANCE;
            default:
                // A non-Integer argument throws ClassCastException here.
                int intValue = ((Integer) value).intValue();
                state.i(intValue);
                return Unit.INSTANCE;
        }
    }
}
