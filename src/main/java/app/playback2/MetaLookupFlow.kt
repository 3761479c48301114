/*
 * Resolves metadata for one id, media type and region, and reports the outcome to a flow
 * collector. It checks the repository's meta cache first, then waits on any request already in
 * flight for the same cache key, and only then emits LoadEmpty. After that it picks (addon, id)
 * candidates and runs or joins one shared async fetch for them. If there are no candidates, it
 * queries the fallback addons one by one over HTTP. Every path ends with a single StreamsUpdate or
 * StreamsError, and the inFlight, metaCache and addonMetaCache maps are shared with other lookups
 * through the repository.
 */
package app.playback2

import mapper.MetaDtoMapper
import app.speedtest.LoadEmpty
import app.speedtest.StreamsError
import app.speedtest.StreamsUpdate
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Addon
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector

internal class MetaLookupFlow(
    private val rawId: String,
    private val mediaType: String,
    private val region: String,
    private val repository: MetaRepository
) {
    /**
     * The collector receives LoadEmpty at most once and always before the final update or error.
     */
    suspend fun invoke(collector: FlowCollector<Any>) {
        val inFlight = repository.inFlight
        val context = repository.context
        val cache = repository.metaCache
        val resolveAlternateId = { id: String, type: String -> MetaRepository.inferType(id, type) }
        val supportsId = { addon: Addon, id: String -> MetaRepository.supportsType(addon, id) }
        val supportsType = { addon: Addon, t: String -> repository.supportsId(addon, t) }

        // --- Flow starts: cache check first, no loading until proven needed ---
        val cacheKey = repository.buildCacheKey(region, rawId, mediaType)

        // An expired entry is removed so that a fresh result can replace it under the same key.
        val cached = cache[cacheKey]
        if (cached != null) {
            if (!cached.isExpired()) {
                collector.emit(StreamsUpdate(cached.meta))
                return
            }
            cache.remove(cacheKey)
        }

        // --- Request coalescing ---------------------------------------------
        val existing = inFlight[cacheKey]
        // Another caller may already be fetching this key, so its result is reused. Only NotFound
        // falls through to this caller's own lookup.
        if (existing != null) {
            when (val result = existing.await()) {
                is MetaAddonResult.Found -> {
                    collector.emit(StreamsUpdate(result.meta))
                    return
                }
                MetaAddonResult.Sufficient -> {
                    collector.emit(StreamsError("Source addon sufficient", -9999))
                    return
                }
                is MetaAddonResult.NotFound -> { /* Leader failed; continue with our own lookup. */ }
            }
        }

        // Only after cache and coalescing miss do we ask for loading.
        collector.emit(LoadEmpty)

        val addons = repository.loadAddons()
        // The id is trimmed before use. MetaRepository.inferType derives an alternate form of it
        // for the given media type.
        val requestedId = rawId.trim()
        val alternateId = resolveAlternateId(requestedId, mediaType)
        val failures = mutableListOf<AddonFailure>()
        val tried = mutableSetOf<String>()
        // These addons declare a resource named "meta" and are the only ones eligible for the
        // single extra candidate added below.
        val metaCapable = addons.filter { addon -> addon.resources.any { it.name == "meta" } }

        // Pick candidates for both the requested id and its alternate form;
        // addons without id prefixes serve as fallback.
        val candidates = LinkedHashSet<Pair<Addon, String>>()
        // The LinkedHashSet keeps insertion order and drops repeated pairs. Pairs for the
        // requested id come first, then pairs for the alternate id.
        addons.forEach { addon ->
            if (supportsId(addon, requestedId) && supportsType(addon, mediaType)) {
                candidates += addon to requestedId
            }
        }
        // The comparison ignores case, so an alternate id that differs only in letter case adds no
        // second round of candidates.
        if (!alternateId.equals(requestedId, ignoreCase = true)) {
            addons.forEach { addon ->
                if (supportsId(addon, alternateId) && supportsType(addon, mediaType)) {
                    candidates += addon to alternateId
                }
            }
        }
        // The requested id wins when an addon passes the check for both ids.
        fun matchedIdFor(addon: Addon): String? = when {
            supportsId(addon, requestedId) -> requestedId
            supportsId(addon, alternateId) -> alternateId
            else -> null
        }
        // The first meta-capable addon that passes the type check is added with whichever id it
        // matches. If that pair is already present, the set leaves it unchanged.
        metaCapable.firstOrNull { supportsType(it, mediaType) }
            ?.let { addon -> matchedIdFor(addon)?.let { candidates += addon to it } }
        // Addons with no id prefixes are considered only when every earlier rule produced nothing.
        if (candidates.isEmpty()) {
            addons.forEach { addon ->
                if (supportsId(addon, requestedId) && addon.idPrefixes.isEmpty()) {
                    candidates += addon to requestedId
                }
            }
            metaCapable.firstOrNull { it.idPrefixes.isEmpty() }
                ?.let { addon -> matchedIdFor(addon)?.let { candidates += addon to it } }
        }

        // When two callers race, putIfAbsent keeps the first stored deferred and both await it.
        // The loser's own async job has already been started by then, but its result is never read
        // here.
        if (candidates.isNotEmpty()) {
            // Coalesce concurrent requests for the same item
            val deferred = inFlight[cacheKey]
                ?: repository.scope.async {
                    MetaFetchLambda(region, repository, candidates, mediaType, cacheKey).invoke()
                }.let { created ->
                    inFlight.putIfAbsent(cacheKey, created) ?: created
                }

            when (val result = deferred.await()) {
                is MetaAddonResult.Found -> {
                    collector.emit(StreamsUpdate(result.meta))
                    return
                }
                MetaAddonResult.Sufficient -> {
                    collector.emit(StreamsError("Source addon sufficient", -9999))
                    return
                }
                is MetaAddonResult.NotFound -> {
                    // The error message lists the addon names and failures taken from the shared
                    // fetch result.
                    val failMsg = repository.buildErrorMessage(requestedId, mediaType, result.triedAddonNames, result.failures)
                    // The -9998 code is attached only when the result sets shouldClearAssociation;
                    // otherwise the code is null.
                    val imdbCode = if (result.shouldClearAssociation) -9998 else null
                    collector.emit(StreamsError(failMsg, imdbCode))
                    return
                }
            }
        }

        // Fallback: addons whose raw types match and that serve meta
        val fallbackAddons = addons.filter { addon ->
            addon.rawTypes.any { it.equals(requestedId, ignoreCase = true) } &&
                addon.resources.any { it.name == "meta" }
        }

        if (fallbackAddons.isNotEmpty()) {
            // Addons are tried in list order and the first one that returns a meta body ends the
            // loop.
            for (addon in fallbackAddons) {
                tried += addon.displayName
                val url = repository.buildMetaUrl(addon.baseUrl, requestedId, mediaType)
                try {
                    val response = repository.api.getMeta(url)
                    if (response.isSuccessful) {
                        val metaDto = response.body()?.meta
                        if (metaDto != null) {
                            val meta = MetaDtoMapper.toDomain(
                                metaDto,
                                context.getString(R.string.episodes_episode)
                            )
                            val th = response.headers()
                            // The expiry is the current time plus the TTL parsed from
                            // Cache-Control. For example, a time of 1_000_000 ms with a 60_000 ms
                            // TTL gives 1_060_000.
                            val exp = System.currentTimeMillis() + repository.parseCacheTtl(th["Cache-Control"])
                            val entry = CacheEntry(meta, exp)
                            cache[cacheKey] = entry
                            // The same entry is stored under the lookup key and under a key built
                            // from this addon's base URL.
                            repository.addonMetaCache[repository.buildCacheKey(addon.baseUrl, requestedId, mediaType)] = entry
                            collector.emit(StreamsUpdate(meta))
                            return
                        }
                        // A successful response without a meta body counts as an unsupported
                        // result for this addon.
                        failures += repository.unsupportedResult(addon)
                    } else {
                        // A 404 is recorded as MISSING and every other failing status as
                        // REQUEST_FAILED.
                        val k = if (response.code() == 404) ErrorKind.MISSING else ErrorKind.REQUEST_FAILED
                        failures += AddonFailure(
                            addon.displayName,
                            k,
                            response.message() ?: "HTTP ${response.code()}"
                        )
                    }
                } catch (ce: CancellationException) { throw ce }
                  catch (ex: Exception) {
                    // Cancellation was rethrown just above, so only ordinary exceptions are
                    // recorded here and the loop moves on to the next addon.
                    failures += AddonFailure(
                        addon.displayName,
                        ErrorKind.REQUEST_FAILED,
                        ex.message ?: context.getString(R.string.network_error_unknown)
                    )
                }
            }
            val failMsg = repository.buildErrorMessage(requestedId, mediaType, tried.toList(), failures)
            // The -9998 code is attached only when every recorded failure is MISSING.
            collector.emit(StreamsError(failMsg, if (failures.all { it.kind == ErrorKind.MISSING }) -9998 else null))
            return
        }

        // Nothing at all
        collector.emit(
            StreamsError(
                context.getString(R.string.error_meta_no_supported_addon, requestedId),
                -9998
            )
        )
    }
}
