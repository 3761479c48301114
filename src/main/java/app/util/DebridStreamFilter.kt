/*
 * Updates the debrid cache state of addon streams using the active resolver credential, but only
 * when that credential's provider can check its torrent cache locally. filterDebridCached gathers
 * the unchecked hashes and asks localDebridService once, while applyLocalResolverCheck maps
 * streams with the credential without any lookup.
 */
package app.util

import app.dispatch2.SwitchingFunction
import app.ui4.SharedHelpers
import com.sysalin.tv.data.local.DebridKeyStore
import com.sysalin.tv.domain.model.AddonStreams
import kotlinx.coroutines.flow.first

class DebridStreamFilter(
    private val dataStore: DebridKeyStore,
    private val localDebridService: LocalDebridService
) {

    suspend fun filterDebridCached(streams: List<AddonStreams>): List<AddonStreams> {
        val credential = findLocalResolverCredential() ?: return streams
        // Hashes are deduplicated across groups, so two groups offering the same hash send it only
        // once.
        val allHashes = streams.flatMap { group ->
            group.streams.mapNotNull { stream ->
                val hash = RowLoadAction.key(stream) ?: return@mapNotNull null
                // Streams that already carry one of these cache states are not checked again.
                if (stream.debridCacheStatus?.state in RowLoadAction.cacheStates) null else hash
            }
        }.distinct()
        if (allHashes.isEmpty()) return streams

        // When the lookup returns null, streams are mapped with the credential alone instead of
        // with a cached set.
        val cachedHashes = localDebridService.findCachedHashes(credential, allHashes)
            ?: return RowLoadAction.mapStreams(streams, CatalogDescriptorSource(credential, 0))

        return RowLoadAction.mapStreams(streams, SwitchingFunction(cachedHashes, credential, 6))
    }

    suspend fun findLocalResolverCredential(): ResolverCredential? {
        // first() takes the current settings value, suspending until one is emitted.
        val settings = dataStore.debridSettings.first()
        if (!settings.canResolvePlayableLinks) return null
        val credential = settings.activeResolverCredential ?: return null
        if (!credential.provider.hasCapability(DebridCapability.LocalTorrentCacheCheck)) return null
        return credential
    }

    suspend fun applyLocalResolverCheck(streams: List<AddonStreams>): List<AddonStreams> {
        val credential = findLocalResolverCredential() ?: return streams
        return RowLoadAction.mapStreams(streams, CatalogDescriptorSource(credential, 1))
    }
}
