package app.home3

import app.flow.ListFlowSource
import app.playback2.MetaRepository
import app.speedtest.LoadResult
import kotlinx.coroutines.flow.first

/**
 * Suspends until the first Success or Error and skips the emissions before it; a flow that never
 * emits either never returns.
 */
private suspend fun fetchFirst(variant: Int, local: Boolean, r: HomeViewModel, contentType: String, contentId: String): LoadResult {
    if (local) {
        return ListFlowSource.watchLists(r.metaRepository, contentType, contentId).first { it is LoadResult.Success || it is LoadResult.Error }
    }
    return (r.metaRepository as MetaRepository).metaFlow(contentType, contentId).first { it is LoadResult.Success || it is LoadResult.Error }
}
