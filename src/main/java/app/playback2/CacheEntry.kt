package app.playback2

/** A cached ratings map and the time (epoch ms) after which it is stale. */
data class CacheEntry(
    val value: Map<Pair<Int, Int>, Double>,
    val expiresAt: Long,
)
