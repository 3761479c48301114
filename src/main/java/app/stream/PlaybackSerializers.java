package app.stream;

import kotlinx.serialization.KSerializer;

public final class PlaybackSerializers {
    /**
     * Always returns the shared AddonWebUiState instance as this type's serializer.
     */
    public final KSerializer serializer() { return AddonWebUiState.INSTANCE; }
}
