/*
 * Runs one of four lookups against the tracker, chosen by mode. Modes 0 and 2 build a watch-list
 * flow from the tracker's list source and the key's contentType and contentId, then wait for its
 * first value; they differ only in the SuspendAction passed. Mode 1 searches for a rate, and any
 * other value fetches it.
 */
package app.playback

import app.flow.ListFlowSource
import app.player.SuspendAction
import kotlinx.coroutines.flow.first

class RateSearchLambda(
    @JvmField val tracker: ExternalPlaybackTracker,
    @JvmField val key: EpisodeKey,
    @JvmField val mode: Int,
) {
    suspend fun invoke(): Any? = when (mode) {
        0 -> {
            val list = tracker.listSource
            val seriesName = key.contentType
            val season = key.contentId
            ListFlowSource.watchLists(list, seriesName, season)
                .first(SuspendAction(2, 3, null))
        }
        1 -> tracker.searchRate(key)
        2 -> {
            val list2 = tracker.listSource
            val seriesName2 = key.contentType
            val season2 = key.contentId
            ListFlowSource.watchLists(list2, seriesName2, season2)
                .first(SuspendAction(2, 4, null))
        }
        else -> tracker.fetchRate(key)
    }
}
