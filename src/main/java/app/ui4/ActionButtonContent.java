/*
 * Captures every argument of a confirm dialog so the dialog can be drawn again later. invoke
 * receives a composer and an int, and replays CardRenderers.showConfirmDialog with the stored
 * title, subtitle, three callbacks, two enabled flags and two bit fields. The stored fields are
 * final, so each replay uses the same values.
 */
package app.ui4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent
    implements Function2
{

    public final String title;
    public final String subtitle;
    public final Function0 onPrimary;
    public final boolean primaryEnabled;
    public final Function0 onSecondary;
    public final boolean secondaryEnabled;
    public final Function0 onDismiss;
    /**
     * Bit fields given at construction: changed has its low bit set before each replay, while
     * defaults is forwarded exactly as stored.
     */
    public final int changed;
    public final int defaults;

    public ActionButtonContent(String s, String s1, Function0 function0, boolean flag, Function0 function0_1, boolean flag1, Function0 function0_2, 
            int l, int i1)
    {
        title = s;
        subtitle = s1;
        onPrimary = function0;
        primaryEnabled = flag;
        onSecondary = function0_1;
        secondaryEnabled = flag1;
        onDismiss = function0_2;
        changed = l;
        defaults = i1;
    }

    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        g1.n_2 composer = (g1.n_2)obj;
        ((Integer)obj1).intValue();
        // The incoming int is read but does not affect the call; only the stored changed value,
        // with bit 1 forced on and then passed through g1.h_2.M, is handed on.
        int updated = g1.h_2.M(changed | 1);
        CardRenderers.showConfirmDialog(title, subtitle, onPrimary, primaryEnabled, onSecondary, secondaryEnabled, onDismiss, composer, updated, defaults);
        return Unit.INSTANCE;
    }
}
