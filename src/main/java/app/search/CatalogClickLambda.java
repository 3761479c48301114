/*
 * Click handler for a catalog row. When invoked with no arguments, it reads the row's catalog id,
 * addon id and API type and passes them, in that order, to the stored three-argument callback,
 * then returns Unit.
 */
package app.search;

import com.sysalin.tv.domain.model.CatalogRow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class CatalogClickLambda implements Function0 {
    public final int index;
    public final Function3 onCatalogClick;
    public final CatalogRow row;

    /**
     * The callback and row are stored as given; a null row makes invoke throw NullPointerException
     * at the first getter.
     */
    public CatalogClickLambda(Function3 function, CatalogRow row, int index) {
        this.index = index;
        onCatalogClick = function;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        // Index 0 and every other index take the same path, so index changes nothing the callback
        // sees.
        switch (index) {
            case 0:
                {
                    CatalogRow row = this.row;
                    String catalogId = row.getCatalogId();
                    String addonId = row.getAddonId();
                    String apiType = row.getApiType();
                    onCatalogClick.invoke(catalogId, addonId, apiType);
                    return Unit.INSTANCE;
                }
            default:
                {
                    CatalogRow row = this.row;
                    String catalogId = row.getCatalogId();
                    String addonId = row.getAddonId();
                    String apiType = row.getApiType();
                    onCatalogClick.invoke(catalogId, addonId, apiType);
                    return Unit.INSTANCE;
                }
        }
    }
}
