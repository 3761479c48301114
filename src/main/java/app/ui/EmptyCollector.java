/*
 * Zero-argument callback whose action depends on which constructor built it. The g1.i1_2
 * constructor makes it store the int in that state and return Unit; the other makes it pass the
 * int through the holder's target and return that result.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyCollector implements Function0 {
    // 0: writes the value into a state, 1: forwards it to the holder's target.
    public final int variant;
    public final Object target;
    public final int value;

    public EmptyCollector(int value, g1.i1_2 target) {
        this.variant = 0;
        this.value = value;
        this.target = target;
    }

    public EmptyCollector(int value, androidx.datastore.preferences.protobuf.n_2 target) {
        this.variant = 1;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            default: {
                // Runs for every variant other than 0, and only the second constructor sets one.
                // The holder's field e must hold a TextLayoutResult or the cast throws
                // ClassCastException.
                return ((androidx.compose.ui.text.TextLayoutResult)((androidx.datastore.preferences.protobuf.n_2)this.target).e).getB().d(this.value);
            }
            case 0: {
                ((g1.i1_2)this.target).setValue(this.value);
                return Unit.INSTANCE;
            }
        }
    }
}
