/*
 * One-argument function over a fixed list: it takes an index, reads that element, and returns a
 * result chosen by variant.
 */
package app.ondemand;

import com.sysalin.tv.domain.model.CollectionFolder;
import com.sysalin.tv.domain.model.MetaPreview;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1 {
    // selects which of the bundled bodies runs
    public final int variant;
    public final List items;

    public ListItemGetter(List items, int variant) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public final Object invoke(Object value) {
        // Variants 0 to 22, and any unlisted variant, only read the element and return null. The
        // read still throws IndexOutOfBoundsException for an index outside the list.
        switch (variant) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22: {
                // The value must be a Number; for example, 2.0 becomes index 2 through intValue.
                int pos = ((Number) value).intValue();
                items.get(pos);
                return null;
            }
            case 23: {
                int pos = ((Number) value).intValue();
                // Variant 23 casts the element to MetaPreview and returns its getApiType().
                return ((MetaPreview) items.get(pos)).getApiType();
            }
            case 24: {
                int pos = ((Number) value).intValue();
                // Variant 24 always returns the fixed string collection_folder. The cast still
                // throws ClassCastException if the element is not a CollectionFolder.
                CollectionFolder folder = (CollectionFolder) items.get(pos);
                return "collection_folder";
            }
            default: {
                int pos = ((Number) value).intValue();
                items.get(pos);
                return null;
            }
        }
    }
}
