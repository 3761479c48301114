package app.stream;

import kotlinx.serialization.KSerializer;

public final class AddonSerializers {
    /**
     * Always returns the shared StreamBadgeFilterPayloadSerializer instance, never a new one.
     */
    public final KSerializer serializer() { return StreamBadgeFilterPayloadSerializer.INSTANCE; }
}
