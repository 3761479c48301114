package app.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the resolver service whether it already holds torrents, before a resolve is tried. Only
 * services with the LocalTorrentCacheCheck capability (TorBox) can tell; for others the answer
 * is unknown (null).
 */
class LocalDebridService(
    private val torboxResolver: RowEntry,
) {
    suspend fun isCached(credential: ResolverCredential, infoHash: String): Boolean? {
        if (!credential.provider.hasCapability(DebridCapability.LocalTorrentCacheCheck)) return null
        return when (credential.provider.id) {
            "torbox" -> withContext(Dispatchers.IO) { torboxResolver.isCached(credential.apiKey, infoHash) }
            else -> null
        }
    }

    suspend fun findCachedHashes(credential: ResolverCredential, infoHashes: List<String>): Set<String>? {
        if (infoHashes.isEmpty()) return emptySet()
        if (!credential.provider.hasCapability(DebridCapability.LocalTorrentCacheCheck)) return null
        return when (credential.provider.id) {
            "torbox" -> withContext(Dispatchers.IO) { torboxResolver.cachedHashes(credential.apiKey, infoHashes) }
            else -> null
        }
    }
}
