/*
 * Maps an integer index to a result based on an element of a stored list, with the result chosen
 * by kind. Kind 3 returns the element itself as an Integer. Kind 16 returns the fixed key
 * "content_card" and kind 17 returns "catalog_row". Every other kind still reads the element and
 * returns null. Every branch reads from the list, so an out-of-range index throws even when the
 * element is discarded. The constructor taking a MappingFunction fixes kind 3.
 */
package app.player;

import com.sysalin.tv.domain.model.CatalogRow;
import com.sysalin.tv.domain.model.MetaPreview;

import java.util.List;

import app.recording.MappingFunction;
import kotlin.jvm.functions.Function1;

public final class IndexMapper implements Function1 {
    /**
     * Chooses the branch in invoke. Values not listed among 0–28, including 2, fall to the default
     * branch.
     */
    public final int kind;
    public final List values;

    /**
     * Only the list is stored; the mapping function argument is not kept.
     */
    public IndexMapper(MappingFunction mappingFunction, List list) {
        this.kind = 3;
        this.values = list;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument must be a Number, and its int value is the list position. For example, 2
        // reads the third element.
        int intValue = ((Number)object).intValue();
        switch (this.kind) {
            case 0:
                // The element is read but discarded, so the only effect is the list access itself,
                // such as an out-of-range exception, and the result is null.
                this.values.get(intValue);
                return null;
            case 1:
                this.values.get(intValue);
                return null;
            default:
                this.values.get(intValue);
                return null;
            // The element must be an Integer, or the cast throws ClassCastException.
            case 3:
                return (Integer)this.values.get(intValue);
            case 4:
                this.values.get(intValue);
                return null;
            case 5:
                this.values.get(intValue);
                return null;
            case 6:
                this.values.get(intValue);
                return null;
            case 7:
                this.values.get(intValue);
                return null;
            case 8:
                this.values.get(intValue);
                return null;
            case 9:
                this.values.get(intValue);
                return null;
            case 10:
                this.values.get(intValue);
                return null;
            case 11:
                this.values.get(intValue);
                return null;
            case 12:
                this.values.get(intValue);
                return null;
            case 13:
                this.values.get(intValue);
                return null;
            case 14:
                this.values.get(intValue);
                return null;
            case 15:
                this.values.get(intValue);
                return null;
            case 16:
                // content type key for lazy list items
                MetaPreview preview = (MetaPreview)this.values.get(intValue);
                return "content_card";
            case 17:
                // Same pattern for CatalogRow: the element must be a CatalogRow, and every row
                // maps to the single key "catalog_row".
                CatalogRow row = (CatalogRow)this.values.get(intValue);
                return "catalog_row";
            case 18:
                this.values.get(intValue);
                return null;
            case 19:
                this.values.get(intValue);
                return null;
            case 20:
                this.values.get(intValue);
                return null;
            case 21:
                this.values.get(intValue);
                return null;
            case 22:
                this.values.get(intValue);
                return null;
            case 23:
                this.values.get(intValue);
                return null;
            case 24:
                this.values.get(intValue);
                return null;
            case 25:
                this.values.get(intValue);
                return null;
            case 26:
                this.values.get(intValue);
                return null;
            case 27:
                this.values.get(intValue);
                return null;
            case 28:
                this.values.get(intValue);
                return null;
        }
    }

    /**
     * General constructor; the kind is stored exactly as given.
     */
    public IndexMapper(List list, int kind) {
        this.kind = kind;
        this.values = list;
    }
}
