package app.tmdb

import android.util.Log
import com.sysalin.tv.data.remote.api.TmdbApi
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * TMDB id service: maps TMDB ids to IMDb ids and back, with a cache in both directions and one
 * shared request per key while it is in flight.
 */
class TmdbIdService(val api: TmdbApi) {
    /** "tmdbId:type" to IMDb id; only found ids are stored. */
    val cache = ConcurrentHashMap<String, String>()
    /** "imdbId:type" to TMDB id. */
    val reverseCache = ConcurrentHashMap<String, Int>()
    /** Requests running now, by cache key. */
    val inFlight = ConcurrentHashMap<String, CompletableDeferred<String?>>()
    val mutex = Mutex()

    companion object {
        /** TMDB's media type for an app type: "movie" stays, "series"/"show"/"tv" become "tv". */
        @JvmStatic
        fun normalizeMediaType(mediaType: String): String = when (mediaType.lowercase()) {
            "movie", "film" -> "movie"
            "series", "show", "tv", "anime" -> "tv"
            else -> mediaType.lowercase()
        }
    }

    /** The IMDb id of a TMDB title, or null when TMDB has none or the call fails. */
    suspend fun getImdbId(tmdbId: Int, mediaType: String): String? =
        TmdbImdbIdLookup(this, mediaType, tmdbId).lookup()

    /** The TMDB id of an IMDb title of [mediaType], or null when TMDB does not know it. */
    suspend fun lookupTmdbId(imdbId: String, mediaType: String, language: String?): Int? {
        val tmdbType = normalizeMediaType(mediaType)
        val key = "$imdbId:$tmdbType"
        reverseCache[key]?.let { return it }
        val response = api.findByExternalId(imdbId, "YOUR_TMDB_API_KEY")
        if (!response.isSuccessful) {
            Log.e("TmdbService", "TMDB find error: ${response.code()} - ${response.message()}")
            return null
        }
        val found = response.body() ?: return null
        val id = (if (tmdbType == "movie") found.movieResults else found.tvResults).firstOrNull()?.id ?: return null
        mutex.withLock {
            reverseCache[key] = id
            cache["$id:$tmdbType"] = imdbId
        }
        return id
    }

    /** The TMDB id of app id [id] ("tmdb:123" or "123"), else of [imdbId] (or [id]) by [lookupTmdbId]. */
    suspend fun resolveTmdbId(id: String, mediaType: String, imdbId: String?): Int? =
        id.removePrefix("tmdb:").toIntOrNull() ?: lookupTmdbId(imdbId ?: id, mediaType, null)

    /**
     * The TMDB title of the episode a content id names ("tt…:season:episode" or
     * "tmdb:id:season:episode"), or null for a movie or an unknown episode.
     */
    suspend fun fetchEpisodeTitle(contentId: String, contentType: String, language: String?): String? {
        val parts = contentId.split(':')
        val (base, seasonPart, episodePart) = when {
            parts.size >= 4 && parts[0] == "tmdb" -> Triple(parts[1], parts[2], parts[3])
            parts.size >= 3 -> Triple(parts[0], parts[1], parts[2])
            else -> return null
        }
        val season = seasonPart.toIntOrNull() ?: return null
        val episode = episodePart.toIntOrNull() ?: return null
        val tvId = base.toIntOrNull() ?: lookupTmdbId(base, contentType, language) ?: return null
        val response = api.getEpisodeDetails(tvId, season, episode, "YOUR_TMDB_API_KEY", language)
        return response.body()?.name?.takeIf { response.isSuccessful && it.isNotBlank() }
    }
}
