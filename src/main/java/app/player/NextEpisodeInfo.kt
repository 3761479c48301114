package app.player

/**
 * Holds one episode's id, season and episode numbers, display text, and airing and availability
 * flags; available defaults to null.
 */
data class NextEpisodeInfo(
    val videoId: String,
    val season: Int,
    val episode: Int,
    val title: String,
    val thumbnail: String?,
    val overview: String?,
    val released: String?,
    val hasAired: Boolean,
    val available: Boolean? = null,
    val unairedMessage: String?,
    val isOtherType: Boolean = false
)
