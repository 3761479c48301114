/*
 * Packs the five settings values into an Array<Any?> in argument order, so a suspend five-argument
 * combine callback can pass them on as one snapshot.
 */
package app.home3

import com.sysalin.tv.domain.model.ContinueWatchingSortMode

class SnapshotCombiner : suspend (Int, Set<*>, Boolean, Boolean, ContinueWatchingSortMode) -> Array<Any?> {
    override suspend operator fun invoke(
        traktProvider: Int,
        cwProgress: Set<*>,
        allowSpoilers: Boolean,
        showUnaired: Boolean,
        cwGroup: ContinueWatchingSortMode
    ): Array<Any?> {
        return arrayOf<Any?>(traktProvider, cwProgress, allowSpoilers, showUnaired, cwGroup)
    }
}
