package app.stream;

import kotlinx.serialization.KSerializer;

public final class PlaybackSerializers {
    /**
     * Always returns the shared serializer of a badge override (StreamBadgeOverride), never a new one.
     */
    public final KSerializer serializer() { return StreamBadgeOverride.Companion.serializer(); }
}
