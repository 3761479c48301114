/*
 * Resolves the IMDB ID for a TMDB id and media type, checking the shared cache on repo before
 * calling the TMDB external-ids endpoint. Concurrent callers with the same key share one request
 * through repo.inFlight. Found IDs go into both the forward and reverse caches.
 */
package app.tmdb

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.withLock

internal class TmdbImdbIdLookup(val repo: TmdbIdService, val mediaType: String, val tvdbId: Int) {
    suspend fun lookup(): String? {
        val tmdbType = TmdbIdService.normalizeMediaType(mediaType)
        // The key pairs the id with the normalized type, so one id looked up as a movie and as a
        // show is cached separately.
        val cacheKey = "$tvdbId:$tmdbType"

        // Check cache first
        repo.cache[cacheKey]?.let { cached ->
            Log.d("TmdbService", "Cache hit: TMDB $tvdbId ($tmdbType) -> IMDB $cached")
            return cached
        }

        // Share a single in-flight request per key between concurrent callers
        val deferred = CompletableDeferred<String?>()
        // putIfAbsent returns the deferred another caller registered first; this caller then waits
        // for that result instead of calling the API.
        val existing = repo.inFlight.putIfAbsent(cacheKey, deferred)
        if (existing != null) return existing.await()

        return try {
            Log.d("TmdbService", "Looking up IMDB ID for TMDB: $tvdbId (type: $mediaType)")

            val apiKey = "YOUR_TMDB_API_KEY"

            // Unrecognized types fall back to the movie endpoint.
            val response = when (tmdbType) {
                "movie"        -> repo.api.getMovieExternalIds(tvdbId, apiKey)
                "tv", "series" -> repo.api.getTvExternalIds(tvdbId, apiKey)
                else           -> repo.api.getMovieExternalIds(tvdbId, apiKey)
            }

            if (!response.isSuccessful) {
                Log.e("TmdbService", "TMDB API error: ${response.code()} - ${response.message()}")
                // Completing with null releases any waiters; nothing is cached, so a later call
                // tries again.
                deferred.complete(null)
                return null
            }

            val externalIds = response.body() ?: run {
                deferred.complete(null)
                return null
            }

            val imdbId = externalIds.imdbId

            if (imdbId != null) {
                Log.d("TmdbService", "Found IMDB ID: $imdbId for TMDB: $tvdbId")
                // Cache the result in both directions
                repo.mutex.withLock {
                    repo.cache[cacheKey] = imdbId
                    repo.reverseCache["$imdbId:$tmdbType"] = tvdbId
                }
                deferred.complete(imdbId)
                imdbId
            } else {
                Log.w("TmdbService", "No IMDB ID found for TMDB: $tvdbId")
                deferred.complete(null)
                null
            }
        } catch (e: CancellationException) {
            // Cancelling the deferred makes waiting callers fail with the same cancellation.
            deferred.cancel(e)
            throw e
        } catch (e: Exception) {
            Log.e("TmdbService", "Error looking up IMDB ID for $tvdbId: ${e.message}", e)
            deferred.complete(null)
            null
        } finally {
            // Runs on every path, early returns included. It removes the entry only if it still
            // holds this deferred.
            repo.inFlight.remove(cacheKey, deferred)
        }
    }
}
