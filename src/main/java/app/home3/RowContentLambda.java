/*
 * Composable lambda that forwards its captured leading and trailing content, flags, mask, modifier
 * and click handlers to RecyclerContentHeightCallback.ContinueWatchingLoadingRow, together with
 * the composer it is invoked with.
 */
package app.home3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RowContentLambda implements Function2 {
    public final Function0 leadingContent;
    public final Function0 trailingContent;
    public final int flags;
    public final int mask;
    public final w1.q_2 modifier;
    public final Function0 onClick;
    public final Function0 onLongClick;

    /**
     * The changed argument is accepted but not stored; invoke computes its own flags.
     */
    public RowContentLambda(Function0 leadingContent, Function0 trailingContent, int flags, int mask, w1.q_2 modifier, Function0 onClick, Function0 onLongClick, int changed) {
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.flags = flags;
        this.mask = mask;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        g1.n_2 composer = (g1.n_2) p1;
        // p2 is ignored; the changed flags come from g1.h_2.M applied to a fixed constant, so
        // every call passes the same value.
        int changedFlags = g1.h_2.M(1769527);
        RecyclerContentHeightCallback.ContinueWatchingLoadingRow(this.leadingContent, this.trailingContent, this.flags, this.mask, this.modifier, this.onClick, this.onLongClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
