/*
 * A zero-argument action that passes the stored ContentItem to the stored one-argument callback
 * and returns Unit. ContinueWatchingRowContent builds it with variant 0 as a card's click handler,
 * so invoking it reports that card's item to onItemClick.
 */
package app.ui4;

import app.home3.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeCallbackAction
    implements Function0
{

    public final int variant;
    public final Function1 callback;
    public final ContentItem item;

    public InvokeCallbackAction(Function1 function1, ContentItem contentitem, int i)
    {
        variant = i;
        callback = function1;
        item = contentitem;
    }

    @Override
    public final Object invoke()
    {
        switch (variant)
        {
        case 0:
            callback.invoke(item);
            return Unit.INSTANCE;

        default:
            callback.invoke(item);
            return Unit.INSTANCE;
        }
    }
}
