package app.playback2

/**
 * A cached answer ([data]: a ratings map, an addon's meta ...) and the time (epoch ms) after which it
 * is stale.
 */
data class CacheEntry<T>(
    val data: T,
    val expiresAt: Long,
) {
    /** The cached answer, under the name the ratings cache reads it by. */
    val value: T get() = data

    /** The cached answer, under the name the meta lookups read it by. */
    val meta: T get() = data

    /** Whether the entry is past its time. */
    fun isExpired(): Boolean = System.currentTimeMillis() >= expiresAt
}
