package app.library

/** The ids an item has with the outside services: IMDb, TMDB, TVDB (as text), Trakt and PrivaVia. */
data class ExternalIds(
    val imdb: String? = null,
    val tmdb: Long? = null,
    val tvdb: String? = null,
    val trakt: Long? = null,
    val privavia: String? = null,
)

/**
 * The episode a reference names: season and number, and where known its title and its ids with the episode
 * services; [approximate] when the numbers were guessed rather than given.
 */
data class EpisodeReference(
    val season: Int,
    val episode: Int,
    val title: String? = null,
    val primaryEpisodeId: Long? = null,
    val secondaryEpisodeId: Long? = null,
    val approximate: Boolean = false,
)
