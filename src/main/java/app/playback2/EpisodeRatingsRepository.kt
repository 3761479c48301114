/*
 * Looks up per-episode rating averages for a series, keyed by (season, episode) pairs, trying an
 * IMDb-style id first and a TMDB id second. loadEpisodeRatings normalises the ids and answers from
 * a time-limited cache when it can. Otherwise it joins or starts one shared fetch per cache key.
 * fetchEpisodeRatings picks the source, the two fetch methods turn HTTP failures and exceptions
 * into empty maps, and buildEpisodeVoteMap flattens season lists into the result.
 */
package app.playback2

import android.util.Log
import com.sysalin.tv.data.remote.api.ImdbTapframeApi
import com.sysalin.tv.data.remote.api.SeriesGraphApi
import com.sysalin.tv.data.remote.api.SeriesGraphSeasonRatingsDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

class EpisodeRatingsRepository(
    private val imdbApi: ImdbTapframeApi,
    private val seriesGraphApi: SeriesGraphApi,
) {
    /**
     * Finished results with their expiry time, per cache key; only non-empty maps are ever stored
     * here.
     */
    private val inFlight = ConcurrentHashMap<String, CacheEntry<Map<Pair<Int, Int>, Double>>>()
    /**
     * Fetches still running, per cache key; read and changed only while holding lock, so
     * concurrent callers for one key share one Deferred.
     */
    private val pending = LinkedHashMap<String, Deferred<Map<Pair<Int, Int>, Double>>>()
    private val lock = Mutex()
    /**
     * Fetches run in this scope rather than the caller's, so a cancelled caller does not stop a
     * fetch others await; SupervisorJob keeps one failing fetch from cancelling the rest.
     */
    private val scope = CoroutineScope(SupervisorJob())

    suspend fun loadEpisodeRatings(
        imdbIdInput: String?,
        tmdbIdInput: Int?,
    ): Map<Pair<Int, Int>, Double> {
        // Example: " tt123:4 " trims to "tt123:4", passes the tt check and becomes "tt123"; any
        // value not starting with tt becomes null.
        val imdbId = imdbIdInput?.trim()
            ?.takeIf { it.startsWith("tt", ignoreCase = true) }
            ?.substringBefore(':')
        val tmdbId = tmdbIdInput?.takeIf { it > 0 }

        if (imdbId == null && tmdbId == null) return emptyMap()

        // When both ids are usable the key uses only the IMDb-style id, e.g. "imdb:tt123"; with
        // only tmdbId 42 it is "tmdb:42".
        val cacheKey = if (!imdbId.isNullOrBlank()) "imdb:$imdbId" else "tmdb:$tmdbId"
        val now = System.currentTimeMillis()
        // An expired entry is dropped and the lookup falls through to a fresh fetch.
        inFlight[cacheKey]?.let { entry ->
            if (entry.expiresAt > now) {
                return entry.value
            }
            inFlight.remove(cacheKey)
        }

        // One shared request per cache key
        val deferred = lock.withLock {
            pending.getOrPut(cacheKey) {
                scope.async {
                    // Ratings found are kept until they expire; an empty answer (no data or a failed
                    // request) is asked for again on the next lookup.
                    fetchEpisodeRatings(imdbId = imdbId, tmdbId = tmdbId).also { ratings ->
                        if (ratings.isNotEmpty()) inFlight[cacheKey] = CacheEntry(ratings, System.currentTimeMillis() + CACHE_TTL_MS)
                        // Removing the pending entry lets the next cache miss start a new request,
                        // which is how empty answers get retried.
                        lock.withLock { pending.remove(cacheKey) }
                    }
                }
            }
        }
        return deferred.await()
    }

    private suspend fun fetchEpisodeRatings(
        imdbId: String?,
        tmdbId: Int?,
    ): Map<Pair<Int, Int>, Double> {
        if (!imdbId.isNullOrBlank()) {
            val primary = fetchPrimaryRatings(imdbId)
            if (primary.isNotEmpty()) {
                return primary
            }
            Log.w(TAG, "Primary episode ratings empty for imdbId=$imdbId, trying fallback.")
        }

        // Reached when there was no IMDb-style id or the primary map was empty; a missing or
        // non-positive tmdbId gives an empty map.
        return if (tmdbId != null && tmdbId > 0) {
            fetchFallbackRatings(tmdbId)
        } else {
            emptyMap()
        }
    }

    private suspend fun fetchPrimaryRatings(imdbId: String): Map<Pair<Int, Int>, Double> {
        return try {
            val response = imdbApi.getSeasonRatings(imdbId)
            // A non-2xx status gives an empty map, which the caller treats the same as no data.
            if (!response.raw.isSuccessful) {
                Log.w(TAG, "Failed primary season ratings for imdbId=$imdbId (${response.raw.code()})")
                emptyMap()
            } else {
                // A null body counts as no seasons.
                buildEpisodeVoteMap(response.body.orEmpty())
            }
        } catch (error: Exception) {
            Log.w(TAG, "Error fetching primary season ratings for imdbId=$imdbId", error)
            emptyMap()
        }
    }

    private suspend fun fetchFallbackRatings(tmdbId: Int): Map<Pair<Int, Int>, Double> {
        return try {
            val response = seriesGraphApi.getSeasonRatings(tmdbId)
            if (!response.raw.isSuccessful) {
                Log.w(TAG, "Failed fallback season ratings for tmdbId=$tmdbId (${response.raw.code()})")
                emptyMap()
            } else {
                buildEpisodeVoteMap(response.body.orEmpty())
            }
        } catch (error: Exception) {
            Log.w(TAG, "Error fetching fallback season ratings for tmdbId=$tmdbId", error)
            emptyMap()
        }
    }

    private fun buildEpisodeVoteMap(
        seasons: List<SeriesGraphSeasonRatingsDto>,
    ): Map<Pair<Int, Int>, Double> {
        val map = mutableMapOf<Pair<Int, Int>, Double>()
        seasons.forEach { season ->
            season.episodes.orEmpty().forEach { episode ->
                val seasonNumber = episode.seasonNumber ?: return@forEach
                val episodeNumber = episode.episodeNumber ?: return@forEach
                val voteAverage = episode.voteAverage ?: return@forEach
                // A repeated season and episode pair keeps the last value seen; an episode missing
                // any of the three fields is skipped.
                map[seasonNumber to episodeNumber] = voteAverage
            }
        }
        return map.toMap()
    }

    private companion object {
        const val TAG = "ImdbEpisodeRatingsRepo"
        /**
         * 10 × 60 × 1000 = 600,000 ms, i.e. ten minutes.
         */
        const val CACHE_TTL_MS = 10 * 60 * 1000L
    }
}
