/*
 * Turns a list position into a string key chosen by the element's runtime class, and the mode
 * fixed at construction picks which element type is expected. Modes 2, 4 and 5 cast the element
 * and return a key. The other modes read the element and return null. In every mode, an index
 * outside the list makes the get call throw.
 */
package app.ui.detail;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

import app.cards.CardContent;
import app.home3.CatalogEntry;
import app.home3.CatalogItem;
import app.home3.CatalogRowEntry;
import app.home3.PlaceholderCatalog;
import app.home3.CollectionFolderEntry;
import app.home3.CollectionRow;
import app.home3.ContinueWatchingEntry;
import com.sysalin.tv.domain.model.CatalogRow;
import app.home3.CatalogPlaceholder;

public final class ItemViewTypeResolver implements Function1 {
    private final int mode;
    private final List items;

    public ItemViewTypeResolver(List list, int mode) {
        this.mode = mode;
        this.items = list;
    }

    // Maps a list position to a content type key; modes without a key only touch the item.
    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Number, and its int value is the list index, so a Long 3 reads
        // element 3.
        int iIntValue = ((Number) obj).intValue();
        switch (this.mode) {
            case 0:
                this.items.get(iIntValue);
                break;
            case 1:
                this.items.get(iIntValue);
                break;
            case 2: {
                // Checked in order: CatalogRowEntry and PlaceholderCatalog both give catalog_row,
                // and CollectionRow gives collection_row. Any other class, including a null
                // element, throws NoWhenBranchMatchedException.
                CatalogPlaceholder row = (CatalogPlaceholder) this.items.get(iIntValue);
                if (!(row instanceof CatalogRowEntry)) {
                    if (row instanceof CollectionRow) {
                        return "collection_row";
                    }
                    if (!(row instanceof PlaceholderCatalog)) {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                return "catalog_row";
            }
            case 3:
                this.items.get(iIntValue);
                break;
            case 4: {
                // An element that is not a CatalogItem fails this cast with ClassCastException
                // before its content is examined.
                CardContent cardContent = ((CatalogItem) this.items.get(iIntValue)).content;
                String type;
                if (cardContent instanceof ContinueWatchingEntry) {
                    type = "modern_cw_card";
                } else if (cardContent instanceof CatalogEntry) {
                    CatalogEntry catalogEntry = (CatalogEntry) cardContent;
                    // An item id such as __placeholder_3 yields placeholder. Any other id returns
                    // the entry's own item type, so those keys come from the data rather than from
                    // this method.
                    type = catalogEntry.getItemId().startsWith("__placeholder_") ? "placeholder" : catalogEntry.getItemType();
                } else {
                    if (!(cardContent instanceof CollectionFolderEntry)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    type = "modern_collection_folder_card";
                }
                return type;
            }
            case 5: {
                String apiType = ((CatalogRow) this.items.get(iIntValue)).getApiType();
                // A row whose API type is null falls back to modern_home_row; otherwise the API
                // type string itself is the key.
                return apiType == null ? "modern_home_row" : apiType;
            }
            case 6:
                this.items.get(iIntValue);
                break;
            case 7:
                this.items.get(iIntValue);
                break;
            case 8:
                this.items.get(iIntValue);
                break;
            default:
                this.items.get(iIntValue);
                break;
        }
        return null;
    }
}
