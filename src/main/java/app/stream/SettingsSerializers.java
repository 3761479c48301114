package app.stream;

import kotlinx.serialization.KSerializer;

public final class SettingsSerializers {
    /**
     * Always returns the shared serializer of a badge override as a shared badge import holds it
     * (StreamBadgeOverrideDto), never a new one.
     */
    public final KSerializer serializer() { return StreamBadgeOverrideDto.Companion.serializer(); }
}
