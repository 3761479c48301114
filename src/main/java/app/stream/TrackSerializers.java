package app.stream;

import kotlinx.serialization.KSerializer;

public final class TrackSerializers {
    /**
     * Always returns the shared serializer of a badge import file as it is shared
     * (StreamBadgeRulesDto), never a new one.
     */
    public final KSerializer serializer() { return StreamBadgeRulesDto.Companion.serializer(); }
}
