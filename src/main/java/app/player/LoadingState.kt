package app.player

/** How much of a source has loaded: [positionMs] of [totalMs] (0 while nothing reports it). */
data class LoadingState(@JvmField val positionMs: Long, @JvmField val totalMs: Long) {
    val durationMs: Long get() = totalMs
}
