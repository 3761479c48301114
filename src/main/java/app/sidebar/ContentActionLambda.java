/*
 * Holds the nine values for one sidebar action row and replays them into SidebarKt.sidebarAction
 * when invoked. The first argument is cast to g1.n_2 and passed in the composer position, and the
 * second is unboxed and discarded. The stored flags are sent with bit 0 set, after going through
 * g1.h_2.M. A null or non-Integer second argument throws before the call is made.
 */
package app.sidebar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentActionLambda implements Function2 {

    public final String label;
    public final Integer count;
    public final j2.e_2 style;
    public final boolean visible;
    public final boolean enabledFlag;
    public final bc.r_2 rowData;
    public final w1.q_2 contentModifier;
    public final Function0 onAction;
    public final int flags;

    public ContentActionLambda(String label, Integer count, j2.e_2 style, boolean visible, boolean enabledFlag, bc.r_2 rowData, w1.q_2 contentModifier, Function0 onAction, int flags) {
        this.label = label;
        this.count = count;
        this.style = style;
        this.visible = visible;
        this.enabledFlag = enabledFlag;
        this.rowData = rowData;
        this.contentModifier = contentModifier;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        g1.n_2 currentComposer = (g1.n_2) composer;
        ((Integer) changed).intValue();
        // Example: flags 4 becomes 5 before going into M, and flags 5 stays 5.
        int updatedFlags = g1.h_2.M(this.flags | 1);
        SidebarKt.sidebarAction(
            this.label,
            this.count,
            this.style,
            this.visible,
            this.enabledFlag,
            this.rowData,
            this.contentModifier,
            this.onAction,
            currentComposer,
            updatedFlags
        );
        return Unit.INSTANCE;
    }
}
