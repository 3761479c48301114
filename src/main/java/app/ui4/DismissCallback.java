/*
 * A no-argument callback that reports a content item to onDismiss and then clears the menu state.
 */
package app.ui4;

import g1.MutableState;
import app.home3.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissCallback implements Function0 {
    public final int branch;
    public final Function1 onDismiss;
    public final ContentItem item;
    public final MutableState menuState;

    public DismissCallback(Function1 onDismiss, ContentItem item, MutableState menuState, int branch) {
        this.branch = branch;
        this.onDismiss = onDismiss;
        this.item = item;
        this.menuState = menuState;
    }

    @Override
    public final Object invoke() {
        // Every branch value, listed or not, reaches the same code, so branch does not change the
        // result.
        switch (branch) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            default:
                onDismiss.invoke(item);
                // Cleared only after onDismiss returns; if onDismiss throws, the menu state stays
                // set.
                menuState.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
