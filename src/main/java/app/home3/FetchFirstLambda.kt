/*
 * Suspends until the chosen source emits its first Success or Error result, skipping any other
 * results; local picks the watch-list flow over the metadata flow.
 */
package app.home3

import app.flow.ListFlowSource
import app.playback2.MetaRepository
import network.NetworkResult
import kotlinx.coroutines.flow.first

private suspend fun fetchFirst(variant: Int, local: Boolean, r: HomeViewModel, contentType: String, contentId: String): Any? {
    if (local) {
        return ListFlowSource.watchLists(r.metaRepository, contentType, contentId).first { it is NetworkResult.Success<*> || it is NetworkResult.Error }
    }
    return (r.metaRepository as MetaRepository).metaFlow(contentType, contentId).first { it is NetworkResult.Success<*> || it is NetworkResult.Error }
}
