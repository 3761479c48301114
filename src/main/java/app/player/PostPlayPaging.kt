package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The post-play card's buttons, in the order PostPlayCard makes their focus requesters (PostPlayPrefetcher kind 1 focuses by ordinal). */
enum class PostPlayFocusTarget { PLAY, PREVIOUS, NEXT, TRAILER, AREA }

/** Loading more post-play recommendations (PostPlayPrefetcher kind 0). */
object PostPlayPaging {
    /**
     * Asks [onLoaded] for the recommendations from [fromIndex] on, in [scope], once no load runs: [loading] is true
     * meanwhile and [requestedIndex] holds the index asked. [hasMore] false asks nothing; [loadedIds] and [targets] are kept unused.
     */
    fun loadFrom(
        hasMore: Boolean, scope: CoroutineScope, loadedIds: List<Any?>, onLoaded: (Any?) -> Any?,
        loading: g1.i1_2<Any?>, requestedIndex: g1.i1_2<Any?>, targets: List<Any?>, fromIndex: Int,
    ) {
        if (!hasMore || loading.value == true) return
        loading.value = true
        requestedIndex.value = fromIndex
        scope.launch {
            try { onLoaded(fromIndex) } finally { loading.value = false }
        }
    }
}
