/*
 * Catalog source that describes nothing. Whatever tag it is built with, both indices are 0, the
 * extra map is empty and release does nothing.
 */
package app.lazylayout;

import app.layoutresult.CatalogDescriptorSource;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class EmptyMapProvider implements CatalogDescriptorSource {
    public final int tag;
    public final Map map;

    public EmptyMapProvider(int tag) {
        this.tag = tag;
        // Both arms assign the same empty map from MapsKt.emptyMap, so the tag changes no result
        // of any method.
        switch (tag) {
            case 1:
                map = MapsKt.emptyMap();
                return;
            default:
                map = MapsKt.emptyMap();
                return;
        }
    }

    @Override
    public final int getFirstIndex() {
        switch (tag) {
            case 0:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final int getLastIndex() {
        switch (tag) {
            case 0:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final Map getExtraMap() {
        switch (tag) {
            case 0:
                return map;
            default:
                return map;
        }
    }

    /**
     * The provider holds no resources, so there is nothing to free.
     */
    @Override
    public final void release() {
    }
}
