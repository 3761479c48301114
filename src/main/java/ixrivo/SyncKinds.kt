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
fun parseWatchedAt(raw: String): Long? = runCatching { java.time.Instant.parse(raw).toEpochMilli() }.getOrNull()
