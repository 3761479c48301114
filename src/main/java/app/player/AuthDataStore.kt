package app.player

import java.util.concurrent.atomic.AtomicLong

/**
 * Process-wide counters of the player's VOD cache (read as statics, AuthDataStore.x).
 * [cachedBytes]: bytes served from the cache instead of the network, added up by
 * [CacheEventListener] for every cache read.
 */
object AuthDataStore {
    @JvmField
    val cachedBytes: AtomicLong = AtomicLong()
}
