/*
 * Finds Trakt titles related to a catalog item and caches each list for ten minutes. fetchRelated
 * calls resolveTraktId to choose movie or show and an id Trakt accepts, falling back to a Trakt
 * search by TMDB id. It then requests related titles through traktAuthService.runDelayed, maps
 * them to MetaPreview, removes duplicates and stores them in relatedCache. The four-argument
 * overload runs the same suspend path for a caller holding only a Continuation.
 */
package app.playback2

import android.content.Context
import app.sync.mapper.ContentUtils
import app.playback2.TraktRelatedMappers as AppHelpers
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class TraktRelatedRepository(
    private val appContext: Context,
    val traktApi: TraktApi,
    private val traktAuthService: DelayedRequestHandler
) {
    /**
     * Shared across calls and coroutines and keyed by media type and Trakt id, so a movie and a
     * show with the same id get separate entries; entries are overwritten but never removed.
     */
    private val relatedCache = ConcurrentHashMap<String, RelatedCacheEntry>()

    suspend fun fetchRelated(
        target: Meta,
        requestedAddonBaseUrl: String,
        catalogType: String
    ): List<MetaPreview> {
        // An item whose kind or id can't be resolved gives an empty list with no related-titles
        // request and no cache use.
        val resolved = resolveTraktId(
            meta = target,
            requestedAddonBaseUrl = requestedAddonBaseUrl,
            catalogType = catalogType
        ) ?: return emptyList()
        val cacheKey = "${resolved.kind.traktType}|${resolved.id}"
        relatedCache[cacheKey]?.let { cached ->
            if (System.currentTimeMillis() - cached.timestamp <= RELATED_CACHE_TTL_MS) {
                return cached.items
            }
        }
        val related = when (resolved.kind) {
            MediaKind.MOVIE -> {
                // A null from runDelayed means no response came back and is thrown, so failures
                // are never cached.
                val response = traktAuthService.runDelayed {
                    traktApi.getRelatedMovies(modelName = resolved.id)
                } ?: throw IllegalStateException(appContext.getString(R.string.trakt_related_error_request_failed))
                // 404 means Trakt has nothing related, so an empty list is returned and cached;
                // any other non-success code throws.
                if (response.code() == 404) emptyList()
                else {
                    if (!response.isSuccessful) {
                        throw IllegalStateException("Failed to load Trakt related titles (${response.code()})")
                    }
                    val body = response.body().orEmpty()
                    body.mapNotNull { dto -> AppHelpers.toMetaPreviewFromMovie(dto, ContentType.MOVIE) }
                }
            }

            MediaKind.SHOW -> {
                val response = traktAuthService.runDelayed {
                    traktApi.getRelatedShows(modelName = resolved.id)
                } ?: throw IllegalStateException(appContext.getString(R.string.trakt_related_error_request_failed))
                if (response.code() == 404) emptyList()
                else {
                    if (!response.isSuccessful) {
                        throw IllegalStateException("Failed to load Trakt related titles (${response.code()})")
                    }
                    val body = response.body().orEmpty()
                    body.mapNotNull { dto -> AppHelpers.toMetaPreviewFromShow(dto, ContentType.SERIES) }
                }
            }
        }
        // Keeps the first entry for each apiType:id pair, so a title listed twice appears once.
        val deduped = related.distinctBy { "${it.apiType}:${it.id}" }
        relatedCache[cacheKey] = RelatedCacheEntry(deduped, System.currentTimeMillis())
        return deduped
    }

    /**
     * [fetchRelated] in the compiled form its frame ([StringResultContinuation]) resumes: a first call
     * fetches on a new frame; a resumed frame (its arguments null) hands back its result.
     */
    fun fetchRelated(target: Any?, requestedAddonBaseUrl: Any?, catalogType: Any?, continuation: Continuation<Any?>): Any? {
        // A StringResultContinuation with the top bit of labelBits set already holds the finished
        // result, which is returned, or its failure rethrown.
        if (continuation is StringResultContinuation && continuation.labelBits and Int.MIN_VALUE != 0) {
            return continuation.result!!.getOrThrow()
        }
        // Otherwise the suspend path starts on a new StringResultContinuation wrapping the
        // caller's, returning either the list or COROUTINE_SUSPENDED.
        return suspend { fetchRelated(target as Meta, requestedAddonBaseUrl as String, catalogType as String) }
            .startCoroutineUninterceptedOrReturn(StringResultContinuation(this, continuation))
    }

    suspend fun resolveTraktId(
        meta: Meta,
        requestedAddonBaseUrl: String,
        catalogType: String
    ): TraktRelatedTarget? {
        // First non-blank of apiType, rawType and catalogType, trimmed and lowercased; for example
        // a blank apiType and a rawType of " Series " give "series".
        val normalizedType = listOf(meta.apiType, meta.rawType, catalogType)
            .firstNotNullOfOrNull { it?.trim()?.lowercase(Locale.ROOT)?.takeIf(String::isNotBlank) }

        // The typed field decides first; the string is used only for other content types, and an
        // unrecognized string ends resolution with null.
        val mediaKind = when (meta.type) {
            ContentType.MOVIE -> MediaKind.MOVIE
            ContentType.SERIES, ContentType.TV -> MediaKind.SHOW
            else -> {
                when (normalizedType) {
                    "movie" -> MediaKind.MOVIE
                    "show", "series", "tv" -> MediaKind.SHOW
                    else -> return null
                }
            }
        }

        // Prefer ids from the meta itself, then fall back to the ids parsed from the requested id
        val traktKey = meta.imdbId?.takeIf { it.isNotBlank() }
            ?: ContentUtils.parseContentId(meta.id).let { parsedMetaId ->
                parsedMetaId.imdbId?.takeIf { it.isNotBlank() }
                    ?: parsedMetaId.numericId?.toString()
            }
            ?: meta.slug?.takeIf { it.isNotBlank() }
            ?: ContentUtils.parseContentId(requestedAddonBaseUrl).let { normalizedFallbackId ->
                normalizedFallbackId.imdbId?.takeIf { it.isNotBlank() }
                    ?: normalizedFallbackId.numericId?.toString()
            }
        if (!traktKey.isNullOrBlank()) return TraktRelatedTarget(mediaKind, traktKey)

        // Last resort: the TMDB number from the meta id, then from requestedAddonBaseUrl; with
        // neither, the item can't be resolved.
        val tmdbNumericId = ContentUtils.parseContentId(meta.id).tmdbId
            ?: ContentUtils.parseContentId(requestedAddonBaseUrl).tmdbId
            ?: return null

        val searchResponse = traktAuthService.runDelayed {
            traktApi.searchByIdType(
                idType = "tmdb",
                idValue = tmdbNumericId.toString(),
                type = mediaKind.traktType,
                page = 1
            )
        } ?: throw IllegalStateException("Trakt TMDB search request failed")

        // A 404 from the search means no match and returns null, while other failures throw to the
        // caller.
        if (!searchResponse.isSuccessful) {
            if (searchResponse.code() == 404) return null
            throw IllegalStateException("Failed to resolve Trakt id (${searchResponse.code()})")
        }

        // Takes the first hit whose type matches the requested kind, ignoring case, so a hit of
        // the other kind is skipped.
        val result = searchResponse.body().orEmpty()
            .firstOrNull { it.type.equals(mediaKind.traktType, ignoreCase = true) }
            ?: return null
        return AppHelpers.resolveSearchResultId(result, mediaKind)?.let { TraktRelatedTarget(mediaKind, it) }
    }

    companion object {
        private const val RELATED_CACHE_TTL_MS = 10 * 60 * 1000L
    }
}
