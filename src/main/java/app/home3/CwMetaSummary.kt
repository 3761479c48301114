/*
 * Holds a title's metadata and its video list for continue-watching use. nextReleaseMillis picks
 * the earliest of two candidates: the next video instant that passes a filter chain, and a
 * reminder time one week before each future season premiere. upcomingEpisodes returns the
 * released, available episodes of seasons whose first episode is already out. Both read only the
 * videos list and compute their result fresh on every call.
 */
package app.home3

import app.common.InstantFilter
import app.dates.isReleased
import app.dates.parseReleaseDate
import app.home2.ItemFilter
import app.home2.ItemTransform
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

data class CwMetaSummary(
    val id: String,
    val name: String,
    val poster: String?,
    val backdropUrl: String?,
    val logo: String?,
    val description: String?,
    val genres: List<String>,
    val releaseInfo: String?,
    val imdbRating: Float?,
    val language: String?,
    val country: String?,
    val videos: ArrayList<CwVideoSummary>
) {

    companion object {
        @JvmStatic
        fun nextReleaseMillis(item: CwMetaSummary): Long? {
            val now = Instant.now()
            // The earliest video instant that survives the filter, map and instant-filter chain,
            // as epoch milliseconds, or null when none survives.
            val nextVideoMillis = item.videos.asSequence()
                .filter(ItemFilter(11))
                .mapNotNull(ItemTransform(7))
                .filter(InstantFilter(now, 24))
                .minOrNull()
                ?.toEpochMilli()
            val today = LocalDate.now()
            // A null season counts as 0 and is dropped. Within a season the lowest episode number
            // is taken as the premiere, and a null episode number ranks last. An availability of
            // null counts as available.
            val seasonStartMillis = item.videos
                .filter { (it.season ?: 0) > 0 }
                .groupBy { it.season }
                .mapNotNull { (_, episodes) ->
                    val firstEpisode = episodes.minByOrNull { it.episode ?: Int.MAX_VALUE }
                    val releaseDate = if (firstEpisode != null && firstEpisode.available != false) {
                        firstEpisode.released.parseReleaseDate()
                    } else {
                        null
                    }
                    // Premieres today or earlier are ignored. For example, a premiere ten days
                    // away yields a time three days from now, while one three days away is clamped
                    // to now.
                    if (releaseDate == null || !releaseDate.isAfter(today)) {
                        null
                    } else {
                        // One week before the season's first episode, but never in the past
                        (releaseDate.atStartOfDay(ZoneId.systemDefault())
                            .toInstant()
                            .toEpochMilli() - 7 * 24 * 60 * 60 * 1000L)
                            .coerceAtLeast(System.currentTimeMillis())
                    }
                }
            // Null when neither candidate exists.
            return listOfNotNull(
                nextVideoMillis,
                seasonStartMillis.minOrNull()
            ).minOrNull()
        }
    }

    /**
     * A new list is built on every access.
     */
    val upcomingEpisodes: ArrayList<CwVideoSummary>
        get() {
            val videosWithSeasonAndEp = videos.filter {
                it.season != null && it.episode != null && it.season > 0
            }
            val seasonsWithUnreleasedOrUnavailableTheirFirstEpisode = videosWithSeasonAndEp
                .groupBy { it.season }
                .filter { (_, episodes) ->
                    val firstEp = episodes.minByOrNull { it.episode ?: Int.MAX_VALUE }
                    // A season is dropped entirely when its first episode is explicitly
                    // unavailable or explicitly not yet released; a null result from isReleased
                    // does not drop it.
                    firstEp != null && (firstEp.available == false || firstEp.released.isReleased() == false)
                }
                .keys
            val episodesInSeasonsWithoutUnreleasedFirstEp = videosWithSeasonAndEp
                .filter { it.season !in seasonsWithUnreleasedOrUnavailableTheirFirstEpisode }
            // Episodes stay unless they are explicitly unavailable or explicitly unreleased.
            return episodesInSeasonsWithoutUnreleasedFirstEp
                .filterTo(ArrayList()) { it.available != false && it.released.isReleased() != false }
        }
}
