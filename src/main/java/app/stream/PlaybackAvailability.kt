/*
 * Decides whether streams may exist for a video, using loaded addons, scrapers and a supplied
 * cached-meta lookup that returns null by default.
 */
package app.stream

import app.ondemand.ContinueWatchingRowItems
import app.privavia.AddonMatcher
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.Video

data class PlaybackAvailability(
    val addons: List<Addon> = emptyList(),
    val scrapers: List<ScraperInfo> = emptyList(),
    val isLoaded: Boolean = false,
    val cachedMeta: (type: String, id: String) -> Meta? = { _, _ -> null },
) {
    /** True if the given video, the cached meta, an enabled addon or an enabled scraper can supply streams. */
    fun hasStreamsFor(type: String, videoId: String, contentId: String, video: Video?): Boolean {
        // A passed video counts only if its id equals videoId.
        val targetVideo = video?.takeIf { it.id == videoId }
        // Checks run left to right and stop at the first true; && binds tighter than ||, so the
        // last term is the movie/series test combined with the isEnabled flag.
        return targetVideo?.streams?.isNotEmpty() == true ||
            cachedMeta(type, contentId)?.videos?.any { it.id == videoId && it.streams.isNotEmpty() } == true ||
            addons.any { it.enabled && AddonMatcher.matches(it, type, videoId) } ||
            scrapers.any { it.enabled && it.supportsType(type) } ||
            (type == "movie" || type == "series") && ContinueWatchingRowItems.isEnabled
    }
}
