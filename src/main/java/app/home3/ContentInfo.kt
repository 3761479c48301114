package app.home3

import com.sysalin.tv.domain.model.Video

/**
 * The next episode up of a series in the continue-watching row: the series ([contentId],
 * [contentType], artwork), the episode to play next ([videoId], [season], [episode] and its
 * details) and the progress entry it was found from ([seedSeason]/[seedEpisode], [lastWatched]).
 * [sortTimestamp] orders the row.
 */
data class ContentInfo(
    val contentId: String,
    val contentType: String,
    val name: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val videoId: String?,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val episodeDescription: String?,
    val thumbnail: String?,
    val released: String?,
    val hasAired: Boolean,
    val airDate: String?,
    val lastWatched: Long,
    val seedSeason: Int?,
    val seedEpisode: Int?,
    val imdbRating: Float?,
    val genres: List<String>,
    val releaseInfo: String?,
    val description: String?,
    val year: String?,
    val runtime: String?,
    val addonBaseUrl: String?,
    val sortTimestamp: Long,
    /** The air date's year is not known (no short date is shown). */
    val isReleaseYearExpired: Boolean = false,
    /** The air date as the card shows it, for example "May 1". */
    val releaseDateShort: String? = null,
    /** The first episodes of the series' meta, kept for the card's episode strip. */
    val fallbackVideos: List<Video> = emptyList(),
    /** The series' years, for example "2019-2023". */
    val movieYearRange: String? = null,
    /** The language of the title (TMDB's, else the meta's language or country). */
    val language: String? = null,
    val trailerUrl: String? = null,
    /** The watch progress of the entry it was found from (percent and position), when known. */
    val progressPercent: Float? = null,
    val progressMs: Long = 0L,
    /** The rating as the card writes it, the title's episode count and original title, when known. */
    val ratingText: String? = null,
    val totalEpisodes: Int? = null,
    val originalTitle: String? = null,
    /** The title is in the profile's favourites. */
    val isFavorite: Boolean = false,
) {
    /** The card is a series' (its content type is "series"). */
    val isSeries: Boolean get() = contentType == "series"

    /** The episode's release time (epoch ms), 0 when unknown. */
    val releaseMillis: Long get() = releaseMillis(released) ?: 0L

    /** The episode is out now. */
    val isReleasedNow: Boolean get() = hasAired

    /** A released next episode clears the watched-through badge of its series. */
    val clearsBadge: Boolean get() = hasAired

    /** The row's sort times: the last watch, else the air time of an episode out since then. */
    val timestamp: Long get() = sortTimestamp
    val altTimestamp: Long get() = releaseMillis
    val hasAltTime: Boolean get() = hasAired && releaseMillis > lastWatched
}
