package app.home3

import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.WatchProgress

/**
 * The continue-watching inputs [ContinueWatchingStateBuilder] gathers: the snapshot's items and
 * next-up seeds, its args in order (an Int, a Set<String>, two Booleans, the sort mode), the page and
 * whether remote progress has loaded. The args' roles are told only by type and position.
 */
class BlurParams(
    val items: List<InProgressItem>,
    val nextUpSeeds: List<WatchProgress>,
    val arg0: Int,
    val arg1: Set<String>,
    val arg2: Boolean,
    val arg3: Boolean,
    val sortMode: ContinueWatchingSortMode,
    val page: Int,
    val hasLoadedRemoteProgress: Boolean
) {
    /** The row may change once shown: only after the remote progress has loaded (before, only the first fill goes in). */
    val allowUpdates: Boolean get() = hasLoadedRemoteProgress
}
