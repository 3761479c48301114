/*
 * Draws the MetaPreview at a given index of a CatalogRows, using the stored flags and list. invoke
 * receives the index, a composer and change bits, derives whether to run its body, and draws
 * nothing when the index has no item.
 */
package app.ui4;

import com.sysalin.tv.domain.model.MetaPreview;

import java.util.List;

import app.init.CatalogRows;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

public final class MetaPreviewItemContent
    implements Function3
{

    public final CatalogRows rows;
    public final boolean isFocused;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final List items;

    public MetaPreviewItemContent(CatalogRows catalogrows, boolean flag, boolean flag1, boolean flag2, List list)
    {
        rows = catalogrows;
        isFocused = flag;
        isSelected = flag1;
        isEnabled = flag2;
        items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj1, Object obj2)
    {
        int index = (Integer)obj;
        g1.n_2 composer = (g1.n_2)obj1;
        int changed = (Integer)obj2;
        if ((changed & 6) == 0)
        {
            // When the caller left bits 6 zero, d(index) sets 4 if it reports a change and 2
            // otherwise.
            changed |= ((g1.k0_2)composer).d(index) ? 4 : 2;
        }
        // The body is skipped only when changed & 0x13 equals 18, which needs index bits 2, bit
        // 0x10 set and bit 1 clear. Example: changed 0 with an unchanged index gives 2, and 2 &
        // 0x13 = 2, so the body runs.
        boolean shouldCompose = (changed & 0x13) != 18;
        int forceFlag = changed & 1;
        g1.k0_2 composerImpl = (g1.k0_2)composer;
        if (composerImpl.U(forceFlag, shouldCompose))
        {
            // getOrNull yields null for an index outside rows.getItems(), and the method then
            // returns without drawing; the list passed on below is the stored items, not the rows'
            // items.
            MetaPreview item = (MetaPreview)CollectionsKt.getOrNull(rows.getItems(), index);
            if (item == null)
            {
                return Unit.INSTANCE;
            }
            ContentViewModel.MetaPreviewItem(item, isFocused, isSelected, isEnabled, items, composer, 0);
        } else
        {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
