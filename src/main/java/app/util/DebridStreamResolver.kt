/*
 * Turns debrid-backed streams into playable ones by picking a provider resolver from the stored
 * debrid settings. It handles two kinds of stream: streams whose client resolve data names a
 * service, and local torrents sent to the provider of the active credential. resolve is the main
 * entry point: it checks canResolve, calls resolveDeduplicated, and maps the raw outcome to
 * StreamSuccess or another result object. resolveDeduplicated builds a cache key and returns a
 * fresh cached ActionMenuArgs if one exists. Otherwise one caller per key runs resolveByProvider
 * while the others await the same Deferred, and one mutex guards the cache and the pending map.
 */
package app.util

import com.sysalin.tv.data.local.DebridKeyStore
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamClientResolve
import com.sysalin.tv.domain.model.StreamDebridCacheState
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.ui4.AppUtils
import java.net.URLEncoder
import java.util.Locale

class DebridStreamResolver(
    private val dataStore: DebridKeyStore,
    private val torboxResolver: RowEntry,
    private val realDebridResolver: CatalogRowMapper,
    private val pellefenResolver: CardContentKt,
    private val localDebridService: LocalDebridService
) {
    /**
     * SupervisorJob keeps one failed resolve from cancelling the others, and running here means a
     * resolve keeps going even if the caller awaiting it is cancelled.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Guards both cache and pendingResolves, so every read or write of either map must happen
     * inside withLock.
     */
    private val mutex = Mutex()
    private val cache = mutableMapOf<String, AppMode>()
    private val pendingResolves = mutableMapOf<String, Deferred<Any?>>()
    /**
     * 15 minutes, which is 900000 ms. An entry stored at t=1000 is still served at t=900999 and
     * dropped at t=901001.
     */
    private val CACHE_TTL_MS = 15 * 60 * 1000L

    /**
     * Returns the active credential only if its provider can resolve local torrents. With no
     * active credential, or one without that capability, it returns null.
     */
    fun localTorrentCredential(settings: DebridSettings): ResolverCredential? {
        val active = settings.activeResolverCredential ?: return null
        return active.takeIf {
            it.provider.hasCapability(DebridCapability.LocalTorrentResolve)
        }
    }

    /**
     * Only looks up the cache and never starts a resolve. On a hit it applies the cached result to
     * the stream, and on a miss, an unresolvable stream or no key it returns null.
     */
    suspend fun resolveUrl(stream: Stream, season: Int?, episode: Int?): Stream? {
        if (!canResolve(stream)) return null
        val cacheKey = buildCacheKey(stream, season, episode) ?: return null
        readCacheLocked(cacheKey)?.let { return AppUtils.withBehaviorHints(stream, it) }
        return null
    }

    /**
     * A local torrent key uses the caller's season and episode as given. A client-resolve key
     * falls back to the season and episode stored on the resolve data. Both paths give null when
     * no usable trimmed API key exists, and the client path also gives null unless the detected
     * service is the active provider.
     */
    suspend fun buildCacheKey(stream: Stream, season: Int?, episode: Int?): String? {
        if (stream.needsLocalDebridResolve()) {
            val credential = localTorrentCredential(dataStore.debridSettings.first()) ?: return null
            val apiKey = credential.apiKey.trim()
            if (apiKey.isBlank()) return null
            return buildKeyParts(stream, credential.provider.id, apiKey, season, episode, null)
        }

        val resolve = stream.clientResolve ?: return null
        val detected = DebridApiKeyParser.fromService(resolve.service) ?: return null
        val serviceId = detected.id ?: return null
        val settings = dataStore.debridSettings.first()
        if (!settings.canResolvePlayableLinks || serviceId != settings.activeResolverProviderId) return null
        val apiKey = settings.apiKeyFor(serviceId).trim()
        if (apiKey.isBlank()) return null

        return buildKeyParts(
            stream = stream,
            providerId = serviceId,
            apiKey = apiKey,
            season = season ?: resolve.season,
            episode = episode ?: resolve.episode,
            resolve = resolve
        )
    }

    // Key parts: provider, hashed api key, torrent identity, file index, file name, season, episode.
    private fun buildKeyParts(
        stream: Stream,
        providerId: String,
        apiKey: String,
        season: Int?,
        episode: Int?,
        resolve: StreamClientResolve?
    ): String? {
        // The identity comes from the first non-null value in a fixed order. If every candidate is
        // null, the stream gets no key and resolveDeduplicated resolves it without caching or
        // joining.
        val hash = if (resolve != null) {
            resolve.infoHash ?: resolve.magnetUri ?: resolve.torrentName ?: resolve.filename
        } else {
            stream.effectiveInfoHash ?: stream.torrentMagnetUri() ?: stream.behaviorHints?.filename
        } ?: return null
        // Example: provider torbox, hash "ABC", file index 2, filename " Show.mkv", season 1 and
        // episode 3 give "torbox|<key hash>|abc|2|show.mkv|1|3". A missing part leaves an empty
        // segment between the bars.
        return listOf(
            providerId,
            AppUtils.hashString(apiKey),
            hash.trim().lowercase(Locale.ROOT),
            (if (resolve != null) resolve.fileIdx else stream.effectiveFileIdx)?.toString().orEmpty(),
            (resolve?.filename ?: stream.behaviorHints?.filename).orEmpty().trim().lowercase(Locale.ROOT),
            season?.toString().orEmpty(),
            episode?.toString().orEmpty()
        ).joinToString("|")
    }

    suspend fun readCacheLocked(cacheKey: String): ActionMenuArgs? = mutex.withLock { readCache(cacheKey) }

    /**
     * The caller must already hold mutex. A negative age, from the clock moving backwards, counts
     * as expired, and any expired entry is removed here.
     */
    fun readCache(cacheKey: String): ActionMenuArgs? {
        val cached = cache[cacheKey] ?: return null
        val age = System.currentTimeMillis() - cached.timestamp
        if (age in 0..CACHE_TTL_MS) return cached.result
        cache.remove(cacheKey)
        return null
    }

    // Joins a resolve already running for the same key instead of starting a second one.
    suspend fun resolveDeduplicated(stream: Stream, season: Int?, episode: Int?): Any? {
        if (!canResolve(stream)) return ActionMenuContent
        val cacheKey = buildCacheKey(stream, season, episode)
            ?: return resolveByProvider(stream, season, episode)
        readCacheLocked(cacheKey)?.let { return it }

        // The lazy Deferred is made before taking the lock, so creating it costs nothing if this
        // caller turns out not to be the owner.
        var isOwner = false
        val deferred = scope.async(start = CoroutineStart.LAZY) {
            resolveByProvider(stream, season, episode)
        }
        val activeDeferred = mutex.withLock {
            // Checks the cache again under the lock, because another owner may have stored a
            // result after the first, unlocked check.
            readCache(cacheKey)?.let { return@withLock null to it }
            val existing = pendingResolves[cacheKey]
            if (existing != null) {
                existing to null
            } else {
                pendingResolves[cacheKey] = deferred
                isOwner = true
                deferred to null
            }
        }
        activeDeferred.second?.let { cached ->
            deferred.cancel()
            return cached
        }
        val pendingDeferred = activeDeferred.first ?: return EpisodeSelectCallback
        // A non-owner joins the existing Deferred and cancels its own, which was never started.
        if (!isOwner) deferred.cancel()
        if (isOwner) pendingDeferred.start()
        try {
            val result = pendingDeferred.await()
            // Only the owner writes the cache, and only ActionMenuArgs results are stored. Any
            // other outcome is not cached, so the next call tries again.
            if (isOwner && result is ActionMenuArgs) {
                mutex.withLock {
                    cache[cacheKey] = AppMode(result, System.currentTimeMillis())
                }
            }
            return result
        } finally {
            // The identity check keeps a newer resolve stored under the same key from being
            // removed.
            if (isOwner) {
                mutex.withLock {
                    if (pendingResolves[cacheKey] === pendingDeferred) pendingResolves.remove(cacheKey)
                }
            }
        }
    }

    suspend fun resolveLocalDebrid(stream: Stream, season: Int?, episode: Int?): Any? {
        val settings = dataStore.debridSettings.first()
        val credential = localTorrentCredential(settings) ?: return CatalogLookupEvent
        val infoHash = stream.effectiveInfoHash?.trim()?.lowercase(Locale.ROOT)
        // A stream already marked NOT_CACHED stops without asking the provider.
        if (stream.debridCacheStatus?.state == StreamDebridCacheState.NOT_CACHED) return AnimeIdSource
        if (!infoHash.isNullOrBlank() &&
            stream.debridCacheStatus?.state != StreamDebridCacheState.CACHED &&
            credential.provider.hasCapability(DebridCapability.LocalTorrentCacheCheck)
        ) {
            // Only a definite "not cached" stops the resolve; an unknown answer goes on.
            if (localDebridService.isCached(credential, infoHash) == false) return AnimeIdSource
        }

        // Uses the stream's own magnet if it has one. Otherwise it builds a magnet from the
        // trimmed info hash and adds the filename as dn. If neither a magnet nor a hash exists, it
        // returns ActionMenuContent.
        val magnetUri = stream.torrentMagnetUri()?.takeIf { it.isNotBlank() }
            ?: stream.effectiveInfoHash?.trim()?.takeIf { it.isNotBlank() }?.let { hash ->
                buildString {
                    append("magnet:?xt=urn:btih:")
                    append(hash)
                    stream.behaviorHints?.filename?.trim()?.takeIf { it.isNotBlank() }?.let { name ->
                        append("&dn=")
                        append(URLEncoder.encode(name, "UTF-8"))
                    }
                    stream.sources.orEmpty()
                        .mapNotNull { source ->
                            val trimmed = source.trim()
                            if (trimmed.isBlank() || trimmed.startsWith("dht:", ignoreCase = true)) {
                                null
                            } else {
                                trimmed.removePrefix("tracker:").trim().takeIf { it.isNotBlank() }
                            }
                        }
                        .distinct()
                        .forEach { tracker ->
                            append("&tr=")
                            append(URLEncoder.encode(tracker, "UTF-8"))
                        }
                }
            }
            ?: return ActionMenuContent

        // The copy carries the magnet, sources, filename, title or name, season, episode and the
        // credential's provider id. Its boolean argument is true only when the cache status is
        // CACHED.
        val resolvable = stream.copy(
            clientResolve = StreamClientResolve(
                "torrent",
                stream.effectiveInfoHash,
                stream.effectiveFileIdx,
                magnetUri,
                stream.sources,
                null,
                stream.behaviorHints?.filename,
                null,
                null,
                null,
                stream.title ?: stream.name,
                season,
                episode,
                credential.provider.id,
                null,
                null,
                stream.debridCacheStatus?.state == StreamDebridCacheState.CACHED,
                null
            )
        )
        // Only torbox and pellefen take local torrent resolves.
        return when (credential.provider.id) {
            "torbox" -> torboxResolver.resolve(resolvable, season, episode)
            "pellefen" -> pellefenResolver.resolve(resolvable, season, episode)
            else -> EpisodeSelectCallback
        }
    }

    /**
     * A stream that cannot be resolved comes back unchanged inside StreamSuccess. Each sentinel
     * from the lower methods maps to one result object, and any other value throws.
     */
    suspend fun resolve(stream: Stream, season: Int?, episode: Int?): Any? {
        if (!canResolve(stream)) return StreamSuccess(stream)
        val result = resolveDeduplicated(stream, season, episode)
        if (result is ActionMenuArgs)
            return StreamSuccess(AppUtils.withBehaviorHints(stream, result))
        return when (result) {
            CatalogLookupEvent -> ScheduledRecording
            AnimeIdSource -> AspectModeFlow
            ActionMenuContent -> LibraryListUiState
            EpisodeSelectCallback -> AddonWebUiState
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Local torrents go through resolveLocalDebrid, which never uses realdebrid. Other streams are
     * routed by the service detected from their client resolve data, and an unknown or missing
     * service gives EpisodeSelectCallback.
     */
    suspend fun resolveByProvider(stream: Stream, season: Int?, episode: Int?): Any? {
        if (stream.needsLocalDebridResolve()) return resolveLocalDebrid(stream, season, episode)
        val serviceId = DebridApiKeyParser.fromService(stream.clientResolve?.service)?.id

        return when (serviceId) {
            "torbox" -> torboxResolver.resolve(stream, season, episode)
            "realdebrid" -> realDebridResolver.resolve(stream, season, episode)
            "pellefen" -> pellefenResolver.resolve(stream, season, episode)
            else -> EpisodeSelectCallback
        }
    }

    /**
     * Needs playable-link resolving turned on first. A local torrent then only needs a capable
     * credential. Any other stream must be direct debrid with no stream URL, and its detected
     * service must be the active provider with a non-blank key.
     */
    suspend fun canResolve(stream: Stream): Boolean {
        val settings = dataStore.debridSettings.first()
        if (!settings.canResolvePlayableLinks) return false
        if (stream.needsLocalDebridResolve()) {
            return localTorrentCredential(settings) != null
        }
        if (!stream.isDirectDebrid() || stream.streamUrl != null) return false
        val resolve = stream.clientResolve
        val detected = DebridApiKeyParser.fromService(resolve?.service) ?: return false
        val serviceId = detected.id ?: return false
        return serviceId == settings.activeResolverProviderId && settings.apiKeyFor(serviceId).isNotBlank()
    }
}
