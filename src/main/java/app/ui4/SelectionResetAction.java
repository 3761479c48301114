/*
 * Zero-argument action that picks the next index into targetIndexState, reports item through
 * callback, and then clears activeItemState, in that order. Both constructors fill the same fields
 * from different parameter orders, and kind records which one ran. Both branches of invoke carry
 * out identical steps.
 */
package app.ui4;

import app.home3.ContentItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionResetAction implements Function0 {
    public final int kind;
    public final List items;
    public final Function1 callback;
    public final ContentItem item;
    public final g1.p1_2 indexState;
    public final g1.i1_2 targetIndexState;
    public final g1.i1_2 activeItemState;

    public SelectionResetAction(List items, g1.p1_2 indexState, Function1 callback, ContentItem item, g1.i1_2 targetIndexState, g1.i1_2 activeItemState) {
        this.kind = 1;
        this.items = items;
        this.indexState = indexState;
        this.callback = callback;
        this.item = item;
        this.targetIndexState = targetIndexState;
        this.activeItemState = activeItemState;
    }

    public SelectionResetAction(List items, Function1 callback, ContentItem item, g1.p1_2 indexState, g1.i1_2 targetIndexState, g1.i1_2 activeItemState) {
        this.kind = 0;
        this.items = items;
        this.callback = callback;
        this.item = item;
        this.indexState = indexState;
        this.targetIndexState = targetIndexState;
        this.activeItemState = activeItemState;
    }

    @Override
    public final Object invoke() {
        Integer nextIndex;
        switch (this.kind) {
            case 0:
                List list = this.items;
                // Lists of size 0 or 1 give a null target.
                if (list.size() <= 1) {
                    nextIndex = null;
                } else {
                    // Otherwise h() is capped at size − 2. For example, with 5 items, h() = 4
                    // gives 3 and h() = 1 stays 1.
                    nextIndex = Integer.valueOf(Math.min(this.indexState.h(), list.size() - 2));
                }
                // The target is written before callback runs, and activeItemState is cleared only
                // after it returns.
                this.targetIndexState.setValue(nextIndex);
                this.callback.invoke(this.item);
                this.activeItemState.setValue(null);
                return Unit.INSTANCE;
            default:
                List list2 = this.items;
                if (list2.size() <= 1) {
                    nextIndex = null;
                } else {
                    nextIndex = Integer.valueOf(Math.min(this.indexState.h(), list2.size() - 2));
                }
                this.targetIndexState.setValue(nextIndex);
                this.callback.invoke(this.item);
                this.activeItemState.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
