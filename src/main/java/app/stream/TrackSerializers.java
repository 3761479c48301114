package app.stream;

import kotlinx.serialization.KSerializer;

public final class TrackSerializers {
    /**
     * Always returns the shared LocalDatabase instance as this type's serializer.
     */
    public final KSerializer serializer() { return LocalDatabase.INSTANCE; }
}
