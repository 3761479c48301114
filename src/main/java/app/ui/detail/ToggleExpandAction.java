/*
 * Drives a boolean expanded holder and an index callback for one item. Kind 0 always sets expanded
 * to true and then reports index to onSelect.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleExpandAction implements Function0 {
    public final int kind;
    public final Function1 onSelect;
    public final int index;
    public final g1.i1_2 expanded;

    public ToggleExpandAction(Function1 onSelect, int index, g1.i1_2 expanded, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.index = index;
        this.expanded = expanded;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.expanded.setValue(Boolean.TRUE);
                this.onSelect.invoke(Integer.valueOf(this.index));
                return Unit.INSTANCE;
            // Any other kind steps back one level: if expanded is true it only collapses, without
            // calling onSelect; if expanded is false it calls onSelect with index and leaves
            // expanded false.
            default:
                g1.i1_2 expandedState = this.expanded;
                if (((Boolean) expandedState.getValue()).booleanValue()) {
                    expandedState.setValue(Boolean.FALSE);
                } else {
                    this.onSelect.invoke(Integer.valueOf(this.index));
                }
                return Unit.INSTANCE;
        }
    }
}
