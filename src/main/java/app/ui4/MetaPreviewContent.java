/*
 * Replays one of two composables with a composer. Variant 0 stores a MetaPreview and a list for
 * ContentViewModel.MetaPreviewItem. Variant 1 stores two actions for
 * LibraryScreenKt.LibraryActionBar. Both variants share the three boolean flags. itemOrAction and
 * listOrAction change type with variant, and invoke casts them to match the constructor that set
 * them.
 */
package app.ui4;

import com.sysalin.tv.domain.model.MetaPreview;

import java.util.List;

import app.library2.LibraryScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MetaPreviewContent
    implements Function2
{

    public final int variant;
    public final Object itemOrAction;
    public final boolean isFocused;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final Object listOrAction;

    /**
     * Sets variant 0: itemOrAction holds the MetaPreview and listOrAction holds the List.
     */
    public MetaPreviewContent(MetaPreview metapreview, boolean flag, boolean flag1, boolean flag2, List list, int i)
    {
        variant = 0;
        itemOrAction = metapreview;
        isFocused = flag;
        isSelected = flag1;
        isEnabled = flag2;
        listOrAction = list;
    }

    /**
     * Sets variant 1: itemOrAction and listOrAction hold the first and second actions passed to
     * LibraryActionBar.
     */
    public MetaPreviewContent(boolean flag, boolean flag1, boolean flag2, Function0 function0, Function0 function0_1, int i)
    {
        variant = 1;
        isFocused = flag;
        isSelected = flag1;
        isEnabled = flag2;
        itemOrAction = function0;
        listOrAction = function0_1;
    }

    @Override
    public final Object invoke(Object obj, Object obj1)
    {
        switch (variant)
        {
        case 0:
            {
                MetaPreview item = (MetaPreview)itemOrAction;
                List list = (List)listOrAction;
                g1.n_2 composer = (g1.n_2)obj;
                ((Integer)obj1).intValue();
                // No change bits are stored, so each branch passes g1.h_2.M applied to the
                // constant 1, whatever int arrives.
                int j = g1.h_2.M(1);
                ContentViewModel.MetaPreviewItem(item, isFocused, isSelected, isEnabled, list, composer, j);
                return Unit.INSTANCE;
            }
        default:
            {
                Function0 first = (Function0)itemOrAction;
                Function0 second = (Function0)listOrAction;
                g1.n_2 composer = (g1.n_2)obj;
                ((Integer)obj1).intValue();
                int j = g1.h_2.M(1);
                LibraryScreenKt.LibraryActionBar(isFocused, isSelected, isEnabled, first, second, composer, j);
                return Unit.INSTANCE;
            }
        }
    }
}
