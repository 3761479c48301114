/*
 * Asks the PrivaVia ratings endpoint about one title and maps its JSON object to a
 * PrivaViaRatings, reading the settings flow once per call. Switched off, a non-2xx status, a body
 * that is not a JSON object, or no enabled score all return null.
 */
package app.playback2

import app.privavia.ColorFactory
import app.privavia.HttpMethod2
import app.privavia.RowLoadAction
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.PrivaViaRatingsResult
import com.sysalin.tv.domain.model.PrivaViaSettings
import com.sysalin.tv.domain.model.RottenTomatoesStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The PrivaVia ratings of a title (GET /ratings?type=&id=). Only the sources the settings switch on
 * are kept, and the result's ids list the sources found in the settings' rating order.
 */
class PrivaViaRepository(private val http: ColorFactory, private val settings: Flow<PrivaViaSettings>) {
    private val json = Json { ignoreUnknownKeys = true }

    fun isEnabled(settings: PrivaViaSettings): Boolean = settings.enabled

    /** The ratings for [id] of [type], or null when PrivaVia is off, has none or could not be asked. */
    suspend fun fetchRatings(meta: Meta, id: String, type: String): PrivaViaRatingsResult? {
        // One snapshot of the settings; every switch and the rating order below come from it.
        val current = settings.first()
        if (!isEnabled(current)) return null
        val response = http.execute(RowLoadAction(HttpMethod2.GET, "/ratings", mapOf("type" to type, "id" to id), "", "", "ratings")) {}
        if (response.statusCode !in 200..299) return null
        // Invalid JSON, or JSON that is not an object, gives null instead of throwing.
        val body = runCatching { json.parseToJsonElement(response.body).jsonObject }.getOrNull() ?: return null
        // A score counts only when its source is on and its value reads as a number: 7.8 or "7.8"
        // gives 7.8, "n/a" gives null.
        fun score(key: String, on: Boolean): Double? = if (on) (body[key]?.jsonPrimitive?.doubleOrNull) else null
        val ratings = PrivaViaRatings(
            imdb = score("imdb", current.imdbEnabled),
            tmdb = score("tmdb", current.tmdbEnabled),
            trakt = score("trakt", current.traktEnabled),
            letterboxd = score("letterboxd", current.letterboxdEnabled),
            tomatoes = score("tomatoes", current.tomatoEnabled),
            tomatoesStatus = if (current.tomatoEnabled) status(body) else null,
            audience = score("audience", current.audienceEnabled),
            metacritic = score("metacritic", current.metacriticEnabled),
            metacriticUser = score("metacritic_user", current.metacriticUserEnabled),
        )
        // tomatoesStatus is not in this map, so a status without scores does not count as found.
        val found = mapOf(
            "imdb" to ratings.imdb, "tmdb" to ratings.tmdb, "trakt" to ratings.trakt, "letterboxd" to ratings.letterboxd,
            "tomatoes" to ratings.tomatoes, "audience" to ratings.audience, "metacritic" to ratings.metacritic,
            "metacritic_user" to ratings.metacriticUser,
        ).filterValues { it != null }.keys
        if (found.isEmpty()) return null
        // With ratingOrder [tmdb, imdb, trakt] and only imdb and tmdb found, the ids are [tmdb,
        // imdb]; a found source missing from ratingOrder is not listed.
        return PrivaViaRatingsResult(ratings, current.ratingOrder.filter { it in found })
    }

    /**
     * Matches the tomatoes_status text to a RottenTomatoesStatus name, ignoring case; an unknown
     * name gives null.
     */
    private fun status(body: JsonObject): RottenTomatoesStatus? =
        body["tomatoes_status"]?.jsonPrimitive?.content?.let { name -> RottenTomatoesStatus.values().firstOrNull { it.name.equals(name, true) } }
}
