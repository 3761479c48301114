package ixrivo

/** What a new settings watermark asks of the sync: nothing, only record it, or fetch the settings. */
enum class SyncAction { NONE, RECORD_WATERMARK, FETCH }

/** What an Ixrivo scrobble answer says happened. */
enum class ScrobbleAction { START, PAUSE, SCROBBLE }

/** The kinds Ixrivo scrobbles, by its plural names. */
enum class MediaType { MOVIES, SHOWS, ANIME }

/** An item's ids in an Ixrivo answer; [ids] keeps every id the answer names. */
@kotlinx.serialization.Serializable
data class MediaIds(
    val imdb: String? = null,
    val tmdb: String? = null,
    val ids: Map<String, kotlinx.serialization.json.JsonElement> = emptyMap(),
    val tvdb: Long? = null,
    val trakt: Long? = null,
)

/** The episode an Ixrivo answer names. */
@kotlinx.serialization.Serializable
data class EpisodeRef(val id: Long? = null, val number: Int? = null, val title: String? = null, val season: Int? = null, val episode: Int? = null)

/** A scrobble as Ixrivo answered it. */
data class ScrobbleEvent(
    val action: ScrobbleAction,
    val syncId: Long?,
    val progress: Double,
    val mediaType: MediaType,
    val ids: MediaIds,
    val episode: EpisodeRef?,
    val watchedAt: String?,
)

/** The instant an Ixrivo "watched_at" names, in epoch ms; null when it does not parse. */
fun parseWatchedAt(raw: String): Long? = runCatching { privavia.parseInstantMillis(raw) }.getOrNull()

/** An item's ids as a JSON object (the set ones, by their service names); null when none is set. */
fun parseObjectOrNull(ids: app.library.ExternalIds): kotlinx.serialization.json.JsonObject? = kotlinx.serialization.json.buildJsonObject {
    ids.imdb?.let { put("imdb", kotlinx.serialization.json.JsonPrimitive(it)) }
    ids.tmdb?.let { put("tmdb", kotlinx.serialization.json.JsonPrimitive(it)) }
    ids.tvdb?.let { put("tvdb", kotlinx.serialization.json.JsonPrimitive(it)) }
    ids.trakt?.let { put("trakt", kotlinx.serialization.json.JsonPrimitive(it)) }
    ids.privavia?.let { put("privavia", kotlinx.serialization.json.JsonPrimitive(it)) }
}.takeIf { it.isNotEmpty() }
