/*
 * Turns one untyped Home item into a single derived value, where kind picks both the input type
 * expected and the computation; an input of another type throws ClassCastException at the cast.
 */
package app.home3

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

/**
 * Value selectors and key builders over Home content items, picked by [kind].
 */
class ContentMetadataMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(watchedItem: Any?): Any? {
        return when (kind) {
            // A null season becomes Int.MAX_VALUE, so it compares after every real season: seasons
            // 2, null, 1 sort ascending as 1, 2, null.
            0 -> (watchedItem as CwVideoSummary).season ?: Int.MAX_VALUE
            1 -> (watchedItem as CwVideoSummary).episode ?: Int.MAX_VALUE
            2 -> (watchedItem as InProgressItem).progress
            3 -> ContentLoader.Normalized((watchedItem as WatchProgress).contentType)
            4 -> (watchedItem as WatchProgress).contentId
            5 -> !(watchedItem as String).isBlank()
            6 -> {
                val p0: WatchProgress = watchedItem as WatchProgress
                "${p0.name}(${p0.contentId}) s=${p0.season} e=${p0.episode}"
            }
            7 -> {
                ContentLoader.Normalized((watchedItem as WatchProgress).contentType)
            }
            8 -> !(watchedItem as WatchProgress).contentId.isBlank()
            9 -> (watchedItem as WatchedItem).season
            10 -> (watchedItem as WatchedItem).episode
            11 -> (watchedItem as Video).season
            // True only for positive values; 0 and negatives give false.
            12 -> (watchedItem as Int) > 0
            13 -> {
                val p0: MetaPreview = watchedItem as MetaPreview
                "${p0.id}:${p0.apiType}:${p0.name}:${p0.backdropUrl}:${p0.logo}:${p0.poster}"
            }
            // Here a missing season or episode becomes -1, not Int.MAX_VALUE; every kind not
            // listed, negatives included, takes the episode branch.
            14 -> (watchedItem as WatchedItem).season ?: -1
            else -> (watchedItem as WatchedItem).episode ?: -1
        }
    }
}
