package app.player

import com.sysalin.tv.domain.model.Video
import java.time.LocalDate

/** Finds the episodes the player moves to, with shuffle off, and tells whether one is out yet. */
object ShuffleVideoPicker {
    /**
     * The video of [episode] in [season]; a null season matches the episode in any season (the
     * first in list order).
     */
    @JvmStatic
    fun findEpisode(episode: Int, season: Int?, videos: List<Video>): Video? =
        videos.firstOrNull { it.episode == episode && (season == null || it.season == season) }

    /**
     * Whether an episode with the [released] date (ISO, the first ten characters count) is out
     * today; no date or one that can't be read counts as released.
     */
    @JvmStatic
    fun isReleased(released: String?): Boolean {
        val date = released?.trim()?.take(10)?.takeIf { it.length == 10 } ?: return true
        return runCatching { !LocalDate.parse(date).isAfter(LocalDate.now()) }.getOrDefault(true)
    }
}
