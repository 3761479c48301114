package app.playback

/** The DV7 conversion's per-session counters (calls, successes, signal rewrites), reset before each ExoPlayer session. */
object Dv7Conversion {
    @Volatile var calls = 0
    @Volatile var successes = 0
    @Volatile var signalRewrites = 0
    fun reset() { calls = 0; successes = 0; signalRewrites = 0 }
}
