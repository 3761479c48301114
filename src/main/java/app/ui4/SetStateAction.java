/*
 * A zero-argument action that writes the stored ContentItem into the stored g1.i1_2 state and
 * returns Unit. ContinueWatchingRowContent builds it with variant 0 as a card's long-press
 * handler, so the long-pressed item lands in that row's longPressedItem.
 */
package app.ui4;

import app.home3.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStateAction
    implements Function0
{

    public final int variant;
    public final ContentItem item;
    public final g1.i1_2 state;

    public SetStateAction(ContentItem contentitem, g1.i1_2 mutablestate, int i)
    {
        variant = i;
        item = contentitem;
        state = mutablestate;
    }

    @Override
    public final Object invoke()
    {
        int variant = this.variant;
        ContentItem contentitem = item;
        g1.i1_2 mutablestate = state;
        switch (variant)
        {
        case 0:
            {
                // Variant 0 calls ContinueWatchingKt.getContinueWatchingBadgeShape before the
                // write; the write itself is the same in both branches.
                l0.f_2 shape = ContinueWatchingKt.getContinueWatchingBadgeShape();
                mutablestate.setValue(contentitem);
                return Unit.INSTANCE;
            }
        default:
            mutablestate.setValue(contentitem);
            return Unit.INSTANCE;
        }
    }
}
