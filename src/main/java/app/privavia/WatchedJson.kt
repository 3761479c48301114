package app.privavia

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/** A body that lacks a required collection, object or field. */
class IncompleteResponseException : Exception()

fun parseJsonElement(body: String): JsonElement = Json.parseToJsonElement(body)

fun requireJsonObject(element: JsonElement): JsonObject = element as? JsonObject ?: throw IncompleteResponseException()

/** The array under [key], empty when absent. */
fun jsonArray(key: String, obj: JsonObject): JsonArray = obj[key] as? JsonArray ?: JsonArray(emptyList())

/** The decoder reads an array's elements as `c`. */
val JsonArray.c: List<JsonElement> get() = this

fun jsonObjectOrNull(key: String, obj: JsonObject): JsonObject? = obj[key] as? JsonObject

/** The first of [keys] that holds a number. */
fun intField(obj: JsonObject, vararg keys: String): Int? = keys.firstNotNullOfOrNull { (obj[it] as? JsonPrimitive)?.intOrNull }

private fun longField(obj: JsonObject, vararg keys: String): Long? = keys.firstNotNullOfOrNull { (obj[it] as? JsonPrimitive)?.longOrNull }

private fun textField(obj: JsonObject, vararg keys: String): String? =
    keys.firstNotNullOfOrNull { (obj[it] as? JsonPrimitive)?.takeIf { p -> p.isString }?.contentOrNull }

/** A movie or show object: its "ids", title, year and runtime. */
fun readMediaInfo(obj: JsonObject): PrivaViaMedia {
    val ids = jsonObjectOrNull("ids", obj)
    return PrivaViaMedia(
        PrivaViaIds(
            ids?.let { textField(it, "imdb") }, ids?.let { longField(it, "tmdb") }, ids?.let { longField(it, "tvdb") },
            ids?.let { longField(it, "trakt") }, ids?.let { textField(it, "privavia") },
        ),
        title = textField(obj, "title", "name"),
        year = intField(obj, "year"),
        runtime = intField(obj, "runtime"),
    )
}

/** One watched entry: the date from [root], season/episode numbers and episode ids from [item]; null without a date. */
fun parseWatchedItem(type: MediaType, root: JsonObject, item: JsonObject, media: PrivaViaMedia, fallbackSeason: Int?): PrivaViaWatchedRecord? {
    val watchedAt = textField(root, "last_watched_at", "watched_at") ?: return null
    val season = when (type) {
        MediaType.SEASON -> intField(item, "number", "season")
        MediaType.EPISODE -> fallbackSeason ?: intField(item, "season")
        else -> null
    }
    val episode = if (type == MediaType.EPISODE) intField(item, "number", "episode") else null
    if ((type == MediaType.SEASON || type == MediaType.EPISODE) && (season == null || season < 0)) throw IncompleteResponseException()
    if (type == MediaType.EPISODE && (episode == null || episode < 1)) throw IncompleteResponseException()
    val ids = jsonObjectOrNull("ids", item)
    val isEpisode = type == MediaType.EPISODE
    return PrivaViaWatchedRecord(
        type, media, watchedAt, season, episode,
        if (isEpisode) textField(item, "title", "name") else null,
        if (isEpisode) ids?.let { longField(it, "tmdb") } else null,
        if (isEpisode) ids?.let { longField(it, "tvdb") } else null,
    )
}

/** The page of [records]; cursor, offset, server time and full-sync flag are read from [root]. */
fun buildWatchedPage(root: JsonObject, records: List<PrivaViaWatchedRecord>): PrivaViaPage = PrivaViaPage(
    records,
    textField(root, "next_cursor"),
    intField(root, "next_offset"),
    textField(root, "server_time"),
    (root["requires_full_sync"] as? JsonPrimitive)?.contentOrNull == "true",
)

/** The first id present, as "name:value". */
fun PrivaViaIds.resolveKey(): String = present().entries.firstOrNull()?.let { "${it.key}:${it.value}" } ?: ""

/** Type, resolved id, season and episode (-1 when absent); WatchSnapshot matches playback entries on it. */
fun PrivaViaWatchedRecord.key(): String = "$type:${media.ids.resolveKey()}:${season ?: -1}:${episode ?: -1}"
