package app.stream;

import kotlinx.serialization.KSerializer;

public final class CatalogSerializers {
    /**
     * Always returns the shared serializer of one badge import (StreamBadgeGroup), never a new one.
     */
    public final KSerializer serializer() { return StreamBadgeGroup.Companion.serializer(); }
}
