package app.library

/** A scrobble sent to the tracking services while something plays; [value] is the service's name for it. */
enum class ActionDto(val value: String) {
    START("start"),
    PAUSE("pause"),
    STOP("stop"),
}

/** What kind of item plays, as the tracking services tell them apart. */
enum class MediaType {
    MOVIE,
    SHOW,
    ANIME,
    ;

    /** The kind's name as a reference names it ("movie", "show", "anime"). */
    val value: String get() = name.lowercase()
}

/** The ids of what plays: a movie, or an episode (season and number) of a show. */
data class MediaIdsDto(
    val mediaType: MediaType,
    val imdbId: String?,
    val tmdbId: Int?,
    val title: String?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
) {
    /** Whether a service can find the item: it has an IMDb or a TMDB id. */
    fun isComplete(): Boolean = !imdbId.isNullOrBlank() || tmdbId != null

    /** The item's ids, its type and kind, and its episode, as a watch reference reads them. */
    val ids: ExternalIds get() = ExternalIds(imdb = imdbId, tmdb = tmdbId?.toLong())
    val type: MediaType get() = mediaType
    val kind: MediaType get() = mediaType
    val episode: EpisodeReference?
        get() = if (seasonNumber != null && episodeNumber != null) EpisodeReference(seasonNumber, episodeNumber) else null
}

/** One scrobble: the item and how far it played, in percent. */
data class DispatchRequest(val ids: MediaIdsDto, val progress: Double) {
    /** The item, under the name the service adapters read it by. */
    val media: MediaIdsDto get() = ids

    fun describe(): String =
        "type=${ids.mediaType} imdb=${ids.imdbId} tmdb=${ids.tmdbId} s=${ids.seasonNumber} e=${ids.episodeNumber} progress=$progress"
}

/** Works out the ids of what plays from the content it was opened for. */
object StreamSelector {
    /**
     * An "tt..." content id is the IMDb id, "tmdb:123" the TMDB id. A series episode takes its
     * season and number from [season]/[episode], else from a "tt1:2:3" video id.
     */
    @JvmStatic
    fun resolve(
        contentType: String,
        contentId: String,
        videoId: String?,
        title: String?,
        season: Int?,
        episode: Int?,
        providerId: String?,
        subtitle: String?,
    ): MediaIdsDto {
        val type = when (contentType.lowercase()) {
            "movie" -> MediaType.MOVIE
            "anime" -> MediaType.ANIME
            else -> MediaType.SHOW
        }
        val base = contentId.substringBefore(':')
        val imdbId = base.takeIf { it.startsWith("tt") }
        val tmdbId = if (contentId.startsWith("tmdb:")) contentId.removePrefix("tmdb:").substringBefore(':').toIntOrNull() else null
        val parts = videoId?.split(':').orEmpty()
        val videoSeason = parts.getOrNull(parts.size - 2)?.toIntOrNull()?.takeIf { parts.size >= 3 }
        val videoEpisode = parts.lastOrNull()?.toIntOrNull()?.takeIf { parts.size >= 3 }
        return MediaIdsDto(
            mediaType = type,
            imdbId = imdbId,
            tmdbId = tmdbId,
            title = title,
            seasonNumber = if (type == MediaType.MOVIE) null else season ?: videoSeason,
            episodeNumber = if (type == MediaType.MOVIE) null else episode ?: videoEpisode,
        )
    }
}

/** What a tracking service offers the app. */
enum class ProviderCapability {
    AUTHENTICATION,
    LIBRARY_READ,
    LIBRARY_WRITE,
    WATCHED_READ,
    WATCHED_WRITE,
    PROGRESS_READ,
    PROGRESS_WRITE,
    SCROBBLE,
    COMMENTS,
    RECOMMENDATIONS,
}

/** A tracking service: its key, its name and what it offers. */
data class ProviderDescriptor(
    val key: SourceKey,
    val displayName: String,
    val capabilities: Set<ProviderCapability>,
)

/** What a scrobble step shows on the player; NONE: nothing. */
enum class CollectionsUiState {
    NONE,
}
