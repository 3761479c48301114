package privavia

import app.privavia.MediaType
import app.privavia.PrivaViaIds
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull

/** One of the account's PrivaVia lists as the list answer names it. */
data class PrivaViaSummary(val id: Long, val name: String, val source: String?, val type: MediaType?, val updatedAt: String?)

/** The first of [keys] that holds a string. */
fun stringField(obj: JsonObject, vararg keys: String): String? =
    keys.firstNotNullOfOrNull { (obj[it] as? JsonPrimitive)?.takeIf { p -> p.isString }?.contentOrNull }

/** The first of [keys] that holds a number. */
fun longField(obj: JsonObject, vararg keys: String): Long? = keys.firstNotNullOfOrNull { (obj[it] as? JsonPrimitive)?.longOrNull }

fun parseInstantMillis(raw: String): Long = java.time.Instant.parse(raw).toEpochMilli()

/** The ids object's "imdb", "tmdb", "tvdb", "trakt" and "privavia" entries. */
fun toPrivaViaIds(ids: JsonObject): PrivaViaIds = PrivaViaIds(
    stringField(ids, "imdb"), longField(ids, "tmdb"), longField(ids, "tvdb"), longField(ids, "trakt"), stringField(ids, "privavia"),
)
