package privavia

import app.privavia.MediaType
import app.privavia.PrivaViaIds
import app.privavia.longField
import app.privavia.textField
import kotlinx.serialization.json.JsonObject

/** One of the account's PrivaVia lists as the list answer names it. */
data class PrivaViaSummary(val id: Long, val name: String, val source: String?, val type: MediaType?, val updatedAt: String?)

fun parseInstantMillis(raw: String): Long = java.time.Instant.parse(raw).toEpochMilli()

/** The ids object's "imdb", "tmdb", "tvdb", "trakt" and "privavia" entries. */
fun toPrivaViaIds(ids: JsonObject): PrivaViaIds = PrivaViaIds(
    textField(ids, "imdb"), longField(ids, "tmdb"), longField(ids, "tvdb"), longField(ids, "trakt"), textField(ids, "privavia"),
)
