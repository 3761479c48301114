package app.stream;

import kotlinx.serialization.KSerializer;

public final class SettingsSerializers {
    /**
     * Always returns the shared DurationChoiceLambda instance as this type's serializer.
     */
    public final KSerializer serializer() { return DurationChoiceLambda.INSTANCE; }
}
