package app.player

/**
 * A user or UI action sent to the player session through sendEvent. Each action is its own
 * subclass (SeekByEvent, OnSelectAudioTrack, OnSourceStreamSelected ...), written in Java or
 * Kotlin in this package, so the base stays open rather than sealed.
 */
abstract class PlayerEvent {
    companion object {
        /** An event with no action of its own (DispatchThunk case 0 sends it). */
        @JvmField val DEFAULT: PlayerEvent = object : PlayerEvent() {}
    }
}
