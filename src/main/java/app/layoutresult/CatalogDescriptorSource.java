package app.layoutresult;

import java.util.Map;

/**
 * A range of items, its first and last index, with an extra map and a release, as EmptyMapProvider
 * implements it (the empty one: indices 0, an empty map and a release that does nothing).
 */
public interface CatalogDescriptorSource {
    int getFirstIndex();

    int getLastIndex();

    Map getExtraMap();

    void release();
}
