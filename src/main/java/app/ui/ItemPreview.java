/*
 * Zero-argument callback that writes one value into a captured g1.i1_2 state, chosen by the
 * variant given at construction, and returns Unit. Variants 0 to 28 each write a fixed null, false
 * or true, and any other variant flips the current Boolean. Instances differ only in their variant
 * number and their state.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemPreview implements Function0 {
    // Selects which value is written to the state.
    public final int variant;
    /**
     * Written on every invoke, and read only on the toggle path.
     */
    public final g1.i1_2 state;

    public ItemPreview(int variant, g1.i1_2 state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final int a = this.variant;
        // Fixed writes by variant: null for 0, 1, 2, 3 and 5; true for 7, 10, 11, 12, 17, 20, 21,
        // 22, 23 and 27; false for 4, 6, 8, 9, 13, 14, 15, 16, 18, 19, 24, 25, 26 and 28.
        switch (a) {
            default: {
                final g1.i1_2 b2 = this.state;
                // This toggle runs for any variant outside 0 to 28, such as 29 or -1: a stored
                // true becomes false, and false becomes true. The stored value must be a Boolean.
                // A null makes the unboxing throw NullPointerException, and any other type makes
                // the cast throw ClassCastException.
                b2.setValue(!(Boolean)b2.getValue());
                return Unit.INSTANCE;
            }
            case 28: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 27: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 26: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 25: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 24: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 23: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 22: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 21: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 20: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 19: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 18: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 17: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 16: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 15: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 14: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 13: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 12: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 11: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 10: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 9: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 8: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 7: {
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 6: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 5: {
                // Variant 5 clears the state to null like 0 to 3, while its neighbours 4 and 6
                // write false.
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 4: {
                this.state.setValue(false);
                return Unit.INSTANCE;
            }
            case 3: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 2: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 0: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
