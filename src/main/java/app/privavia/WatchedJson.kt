package app.privavia

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/** A body that lacks a required collection, object or field. */
class IncompleteResponseException : Exception()

fun parseJsonElement(body: String): JsonElement = Json.parseToJsonElement(body)

fun requireJsonObject(element: JsonElement): JsonObject = element as? JsonObject ?: throw IncompleteResponseException()

/** This element as an object; anything else is an incomplete response. */
fun JsonElement.asJsonObject(): JsonObject = requireJsonObject(this)

/** The boolean under [key], or null when absent or not a boolean. */
fun getBooleanField(key: String, obj: JsonObject): Boolean? = (obj[key] as? JsonPrimitive)?.booleanOrNull

/** The number under [key] as a Long, or null when absent or not a number. */
fun JsonObject.getLongField(key: String): Long? = longField(this, key)

/** The array under [key], empty when absent. */
fun jsonArray(key: String, obj: JsonObject): JsonArray = obj[key] as? JsonArray ?: JsonArray(emptyList())

/** The decoder reads an array's elements as `c`. */
val JsonArray.c: List<JsonElement> get() = this

fun jsonObjectOrNull(key: String, obj: JsonObject): JsonObject? = obj[key] as? JsonObject

/** The first of [keys] that holds a number. */
fun intField(obj: JsonObject, vararg keys: String): Int? = keys.firstNotNullOfOrNull { (obj[it] as? JsonPrimitive)?.intOrNull }

/** The first of [keys] that holds a number. */
fun longField(obj: JsonObject, vararg keys: String): Long? = keys.firstNotNullOfOrNull { (obj[it] as? JsonPrimitive)?.longOrNull }

/** The first of [keys] that holds a string. */
fun textField(obj: JsonObject, vararg keys: String): String? =
    keys.firstNotNullOfOrNull { (obj[it] as? JsonPrimitive)?.takeIf { p -> p.isString }?.contentOrNull }

/** A movie or show object: its "ids", title, year and runtime. */
fun readMediaInfo(obj: JsonObject): PrivaViaMedia {
    return PrivaViaMedia(
        jsonObjectOrNull("ids", obj)?.let { privavia.toPrivaViaIds(it) } ?: PrivaViaIds(),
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

/** The app's content id of these ids: the IMDb id, else "tmdb:", "tvdb:", "trakt:" or "privavia:" and the id; "" when none. */
fun PrivaViaIds.primaryId(): String = toKeys().firstOrNull() ?: ""

/** Every content id these ids give (the IMDb id and the prefixed others), so a lookup by any alias finds the item. */
fun PrivaViaIds.toKeys(): Set<String> = setOfNotNull(
    imdb?.takeIf { it.isNotBlank() }, tmdb?.let { "tmdb:$it" }, tvdb?.let { "tvdb:$it" },
    trakt?.let { "trakt:$it" }, privavia?.let { "privavia:$it" },
)

/** A PrivaVia time (ISO-8601) in epoch milliseconds; 0 when unreadable. */
fun parseTimestamp(value: String): Long = runCatching { java.time.Instant.parse(value).toEpochMilli() }.getOrDefault(0L)

/** The poster and backdrop addresses: a TMDB path ("/...") on TMDB's image server, else the address given. */
val PrivaViaMedia.poster: String? get() = posterPath?.let { if (it.startsWith("/")) "https://image.tmdb.org/t/p/w500$it" else it }
val PrivaViaMedia.backdrop: String? get() = backdropPath?.let { if (it.startsWith("/")) "https://image.tmdb.org/t/p/w1280$it" else it }

/** [toKeys] in order, under the name the media index (DelegateHolder kind 24) reads. */
fun PrivaViaIds.allKeys(): Set<String> = toKeys()

/** These ids with each missing one taken from [other]. */
fun PrivaViaIds.mergeWith(other: PrivaViaIds) = PrivaViaIds(imdb ?: other.imdb, tmdb ?: other.tmdb, tvdb ?: other.tvdb, trakt ?: other.trakt, privavia ?: other.privavia)

/** This media with its ids merged and each missing detail taken from [other]. */
fun PrivaViaMedia.merge(other: PrivaViaMedia) = PrivaViaMedia(
    ids.mergeWith(other.ids), title ?: other.title, year ?: other.year,
    posterPath ?: other.posterPath, backdropPath ?: other.backdropPath, runtime ?: other.runtime,
)

/** The snapshot's playback and watched records, under the names the media index reads. */
val PrivaViaSyncSnapshot.privaViaRecords: List<PrivaViaPlaybackRecord> get() = playback
val PrivaViaSyncSnapshot.watchedRecords: List<PrivaViaWatchedRecord> get() = watched

/** The first commit's names (AppHelpers.parseWatchedItem) for these readers and the watched-entry types. */
object JsonFields {
    fun dateField(obj: JsonObject, vararg keys: String): String? = app.privavia.textField(obj, *keys)
    fun textField(obj: JsonObject, vararg keys: String): String? = app.privavia.textField(obj, *keys)
    fun intField(obj: JsonObject, vararg keys: String): Int? = app.privavia.intField(obj, *keys)
    fun longField(obj: JsonObject, vararg keys: String): Long? = app.privavia.longField(obj, *keys)
    fun objectField(key: String, obj: JsonObject): JsonObject? = jsonObjectOrNull(key, obj)
}
typealias WatchedMediaType = MediaType
typealias HistorySource = PrivaViaMedia
typealias WatchedHistoryEntry = PrivaViaWatchedRecord
typealias InvalidHistoryItemException = IncompleteResponseException
