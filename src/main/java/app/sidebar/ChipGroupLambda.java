/*
 * Keeps the chip list, selected chip, styles map, multiSelect and flags. On invoke it forwards
 * them to SidebarKt.chipGroup with the first argument cast to g1.n_2 and the flags given bit 0,
 * then returns Unit.INSTANCE. The second argument is only unboxed, so a null or non-Integer value
 * throws before the call.
 */
package app.sidebar;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChipGroupLambda implements Function2 {

    public final List chips;
    public final String selectedChip;
    public final Map chipStyles;
    public final boolean multiSelect;
    public final int flags;

    public ChipGroupLambda(List chips, String selectedChip, Map chipStyles, boolean multiSelect, int flags) {
        this.chips = chips;
        this.selectedChip = selectedChip;
        this.chipStyles = chipStyles;
        this.multiSelect = multiSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        ((Integer) obj2).intValue();
        SidebarKt.chipGroup(this.chips, this.selectedChip, this.chipStyles, this.multiSelect, composer, g1.h_2.M(this.flags | 1));
        return Unit.INSTANCE;
    }
}
