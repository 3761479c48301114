/*
 * A no-argument callback that reports a fixed int to onChange and then clears selectedState by
 * setting it to null. Every kind runs these two steps in this order.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueSelectionAction implements Function0 {

    public final int kind;

    public final Function1 onChange;

    public final int value;

    /**
     * Receives null after every call, whatever value it held before.
     */
    public final g1.i1_2 selectedState;

    public ValueSelectionAction(Function1 onChange, int value, g1.i1_2 selectedState, int branch) {
        this.kind = branch;
        this.onChange = onChange;
        this.value = value;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // onChange sees the boxed value while selectedState still holds its earlier
                    // value. The reset happens only after onChange returns, and not at all if
                    // onChange throws.
                    Integer boxed = value;
                    onChange.invoke(boxed);
                    selectedState.setValue(null);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Integer boxed = value;
                    onChange.invoke(boxed);
                    selectedState.setValue(null);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Integer boxed = value;
                    onChange.invoke(boxed);
                    selectedState.setValue(null);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Integer boxed = value;
                    onChange.invoke(boxed);
                    selectedState.setValue(null);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Integer boxed = value;
                    onChange.invoke(boxed);
                    selectedState.setValue(null);
                    return Unit.INSTANCE;
                }
        }
    }
}
