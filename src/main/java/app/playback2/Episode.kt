/*
 * Describes one episode of a show by show title, year, ids, season and number, with value equality
 * over all six fields and a text label for keying it.
 */
package app.playback2

import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto

class Episode(
    val showTitle: String?,
    val showYear: Int?,
    val showIds: TraktIdsDto,
    val season: Int,
    val number: Int,
    val episodeTitle: String?,
) : Labeled {
    /**
     * Uses the first non-null of the imdb, tmdb and trakt ids, else the show title or an empty
     * string; tmdb 1399 with no imdb id, season 2, episode 5 gives "episode:1399:2:5". Because
     * showYear and episodeTitle are left out, unequal episodes can share a label.
     */
    override fun label(): String = "episode:${showIds.imdb ?: showIds.tmdb ?: showIds.trakt ?: showTitle.orEmpty()}:$season:$number"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Episode) return false
        if (showTitle != other.showTitle) return false
        if (showYear != other.showYear) return false
        if (showIds != other.showIds) return false
        if (season != other.season) return false
        if (number != other.number) return false
        if (episodeTitle != other.episodeTitle) return false
        return true
    }

    /**
     * Combines the same six fields as equals with the 31 multiplier, null parts counting as 0, so
     * equal episodes hash alike.
     */
    override fun hashCode(): Int {
        var result = showTitle?.hashCode() ?: 0
        result = 31 * result + (showYear?.hashCode() ?: 0)
        result = 31 * result + showIds.hashCode()
        result = 31 * result + season.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + (episodeTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Episode(showTitle=$showTitle, showYear=$showYear, showIds=$showIds, season=$season, number=$number, episodeTitle=$episodeTitle)"
    }
}
