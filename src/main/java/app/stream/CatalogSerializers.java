package app.stream;

import kotlinx.serialization.KSerializer;

public final class CatalogSerializers {
    /**
     * Always returns the shared Recording instance as this type's serializer.
     */
    public final KSerializer serializer() { return Recording.INSTANCE; }
}
