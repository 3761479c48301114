package app.player

/** The audio part of the player state that a new audio renderer gets again (AudioRendererConfigurer). */
data class AudioState(val delayMs: Int, val volumeBoost: Int, val outputMode: Int)
