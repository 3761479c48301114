/*
 * Holds every argument of ContentViewModel.GridSection and replays that call when invoked with a
 * composer and an int. The incoming int is read but does not affect the call. Each switch branch
 * passes the same arguments to GridSection. The stored flags travel as three ints, two of which go
 * through g1.h_2.M before the call.
 */
package app.ui4;

import app.init.CatalogRows;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GridSectionContent
    implements Function2
{

    public final int variant;
    public final CatalogRows rows;
    public final Function1 onItemClick;
    public final Function1 onItemFocused;
    public final Function1 onItemLongClick;
    public final b2.z_2 focusRequester;
    public final boolean showTitles;
    public final boolean showBadges;
    public final float itemSpacing;
    public final int columns;
    public final boolean focusFirst;
    public final List items;
    public final w1.q_2 modifier;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * Parameter order differs from field order: variant is the last parameter, and the three ints
     * just before it become changed, changed1 and defaults.
     */
    public GridSectionContent(CatalogRows catalogrows, Function1 function1, Function1 function1_1, Function1 function1_2, b2.z_2 focusrequester, boolean flag, boolean flag1, float f1, int i1, boolean flag2, 
            List list, w1.q_2 modifier1, int j1, int k1, int l1, int i2)
    {
        variant = i2;
        rows = catalogrows;
        onItemClick = function1;
        onItemFocused = function1_1;
        onItemLongClick = function1_2;
        focusRequester = focusrequester;
        showTitles = flag;
        showBadges = flag1;
        itemSpacing = f1;
        columns = i1;
        focusFirst = flag2;
        items = list;
        modifier = modifier1;
        changed = j1;
        changed1 = k1;
        defaults = l1;
    }

    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        int variant = this.variant;
        g1.n_2 composer = (g1.n_2)obj;
        switch (variant)
        {
        case 0:
            {
                ((Integer)obj1).intValue();
                // Only changed gets bit 1 set before g1.h_2.M; changed1 goes through M as stored,
                // and defaults is passed unchanged.
                int l1 = g1.h_2.M(changed | 1);
                int k1 = g1.h_2.M(changed1);
                ContentViewModel.GridSection(rows, onItemClick, onItemFocused, onItemLongClick, focusRequester, showTitles, showBadges, itemSpacing, columns, focusFirst, items, modifier, composer, l1, k1, defaults);
                return Unit.INSTANCE;
            }
        default:
            {
                ((Integer)obj1).intValue();
                int l1 = g1.h_2.M(changed | 1);
                int k1 = g1.h_2.M(changed1);
                ContentViewModel.GridSection(rows, onItemClick, onItemFocused, onItemLongClick, focusRequester, showTitles, showBadges, itemSpacing, columns, focusFirst, items, modifier, composer, l1, k1, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
