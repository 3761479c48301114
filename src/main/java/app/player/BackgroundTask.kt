package app.player

import app.flow.ListFlowSource
import app.search.SearchViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import network.NetworkResult

/**
 * Background loads launched by the view models; [kind] selects one. 18: SearchViewModel's
 * ensureMetaLoaded, which fetches the details of one search or discover item ([id], [type])
 * through the meta repository so the detail screen opens from cache; the id counts as loading
 * until the fetch ends.
 */
class BackgroundTask(
    private val viewModel: SearchViewModel,
    private val id: String,
    private val type: String,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!viewModel.loadingMetaIds.add(id)) return
        try {
            ListFlowSource.watchLists(viewModel.metaRepository, type, id)
                .first { it !is NetworkResult.Loading }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (_: Exception) {
            // A failed fetch only leaves the cache empty; the detail screen loads again itself.
        } finally {
            viewModel.loadingMetaIds.remove(id)
        }
    }
}
