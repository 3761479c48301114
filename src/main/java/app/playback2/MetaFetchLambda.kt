/*
 * Wraps a suspend call that asks each addon/type pair in order for one item's meta and stops at
 * the first usable answer. The repository supplies URL normalizing and building, the HTTP API,
 * Cache-Control TTL parsing and two caches. On every exit, including early returns and thrown
 * exceptions, the request key is removed from the repository's in-flight collection. Matching the
 * source addon returns Sufficient without a request, a non-null body is mapped, cached and
 * returned as Found, and anything else ends as NotFound with the tried names and per-addon
 * failures.
 */
package app.playback2

import android.util.Log
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Addon
import mapper.MetaDtoMapper
import java.util.concurrent.CancellationException

class MetaFetchLambda(
    private val sourceUrl: String?,
    private val repository: MetaRepository,
    private val addons: LinkedHashSet<Pair<Addon, String>>,
    private val itemId: String,
    private val requestKey: String
) : suspend () -> MetaAddonResult {

    private companion object {
        const val TAG = "MetaRepository"
    }

    override suspend fun invoke(): MetaAddonResult {
        val context = repository.context
        val inFlight = repository.inFlight
        val tried = mutableSetOf<String>()
        val results = mutableListOf<AddonFailure>()
        // Normalized once so that each addon's base URL, normalized the same way, can be compared
        // against it.
        val normalizedSourceUrl = sourceUrl?.let(repository::normalizeUrl)
        var attempted = 0
        // Stays true while every attempted addon answered 404 or returned no meta
        var unsupportedOnly = true
        try {
            for ((addon, type) in addons) {
                // This check runs before any request, so a matching addon is never fetched and is
                // not counted in attempted.
                if (normalizedSourceUrl != null && repository.normalizeUrl(addon.baseUrl) == normalizedSourceUrl) {
                    Log.d(TAG, "Source addon matched, catalog meta is sufficient addon=${addon.name} type=$type id=$itemId")
                    return MetaAddonResult.Sufficient
                }
                val url = repository.buildMetaUrl(addon.baseUrl, type, itemId)
                try {
                    Log.d(
                        TAG,
                        "Trying meta addonId=${addon.id} addonName=${addon.name} type=$type id=$itemId url=$url"
                    )
                    // tried is a set of display names, so two pairs for the same addon with
                    // different types are listed once, while attempted counts each pair.
                    tried.add(addon.displayName)
                    attempted++
                    val response = repository.api.getMeta(url)
                    if (response.isSuccessful) {
                        val meta = response.body()?.meta
                        if (meta == null) {
                            Log.d(TAG, "Meta response was null addonId=${addon.id} type=$type id=$itemId")
                            // A successful response without meta counts as unsupported and leaves
                            // unsupportedOnly true.
                            results.add(repository.unsupportedResult(addon))
                        } else {
                            val domain = MetaDtoMapper.toDomain(
                                dto = meta,
                                episodeLabel = context.getString(R.string.episodes_episode)
                            )
                            val ttl = repository.parseCacheTtl(response.headers()["Cache-Control"])
                            val cacheEntry = CacheEntry(
                                data = domain,
                                expiresAt = System.currentTimeMillis() + ttl
                            )
                            // The same entry is stored under the caller's request key and under a
                            // key built from this addon's URL, type and item.
                            repository.metaCache[requestKey] = cacheEntry
                            repository.addonMetaCache[repository.buildCacheKey(addon.baseUrl, type, itemId)] = cacheEntry
                            Log.d(
                                TAG,
                                "Meta fetch success addonId=${addon.id} type=$type id=$itemId ttl=${ttl}ms"
                            )
                            return MetaAddonResult.Found(domain)
                        }
                    } else {
                        val errorKind = when (response.code()) {
                            404 -> ErrorKind.MISSING
                            else -> ErrorKind.REQUEST_FAILED
                        }
                        results.add(
                            AddonFailure(
                                addonName = addon.displayName,
                                kind = errorKind,
                                message = response.message() ?: "HTTP ${response.code()}"
                            )
                        )
                        // Only a 404 keeps the outcome eligible for clearing the association,
                        // while any other HTTP error rules it out.
                        if (response.code() != 404) unsupportedOnly = false
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.d(TAG, "Meta fetch failed addonId=${addon.id} type=$type id=$itemId: ${e.message}")
                    results.add(
                        AddonFailure(
                            addonName = addon.displayName,
                            kind = ErrorKind.REQUEST_FAILED,
                            message = e.message ?: context.getString(R.string.network_error_unknown)
                        )
                    )
                    unsupportedOnly = false
                }
            }
        } finally {
            inFlight.remove(requestKey)
        }
        // Example: three pairs that all answer 404 or null meta give true. One thrown exception or
        // one 500 gives false, and an empty set gives false because attempted stays 0.
        val shouldClearAssociation = attempted > 0 && attempted == addons.size && unsupportedOnly
        return MetaAddonResult.NotFound(
            triedAddonNames = tried.toList(),
            failures = results,
            shouldClearAssociation = shouldClearAssociation
        )
    }
}
