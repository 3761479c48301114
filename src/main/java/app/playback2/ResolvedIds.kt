package app.playback2

/**
 * Ixrivo id with its resolved mal/anilist/kitsu/imdb ids and TVDB season.
 */
data class ResolvedIds(
    val ixrivoId: Long,
    val type: String,
    val mal: String?,
    val anilist: String?,
    val kitsu: String?,
    val imdb: String?,
    val tvdbSeason: Int?,
)
