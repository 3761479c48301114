package app.player

/** The audio output the stream plays to; with passthrough the engine hands encoded audio to the receiver. */
data class AudioRoute(val passthrough: Boolean = false, val id: String = "default")
