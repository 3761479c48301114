package app.stream;

import kotlinx.serialization.KSerializer;

public final class AddonSerializers {
    /**
     * Always returns the shared serializer of a badge filter's payload form (StreamBadgeFilterDto, as
     * a shared badge import holds it), never a new one.
     */
    public final KSerializer serializer() { return StreamBadgeFilterDto.Companion.serializer(); }
}
