/*
 * Runs the search with runCatching, so a failure becomes a stored message instead of escaping. It
 * then writes the outcome into the view model's state flow in a compare-and-set retry loop.
 */
package app.collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a list for [sourceKey] on the IO dispatcher and stores the result (or the error message)
 * in the view model's state. Mode 0 fills the collection results, mode 1 the source results.
 */
internal class LoadCollectionsSuspend(
    private val viewModel: CollectionsViewModel,
    private val sourceKey: String,
    private val mode: Int,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        val invoke = kotlin.runCatching {
            val catalogSourceResolver = viewModel.catalogSourceResolver
            val task: suspend CoroutineScope.() -> List<Any?> = if (mode == 0) {
                { catalogSourceResolver.searchCollections(sourceKey) }
            } else {
                { catalogSourceResolver.searchCompanies(sourceKey) }
            }
            withContext(Dispatchers.IO, task)
        }
        // Each retry re-reads the current state so that changes made meanwhile by other writers
        // are not lost.
        val entries = viewModel.mutableState
        while (true) {
            val state = entries.value
            // On failure the list is emptied and the message stored. On success the error is set
            // to null, which clears any earlier message.
            val items = invoke.getOrDefault(emptyList())
            val error = invoke.exceptionOrNull()
            val updatedState = if (mode == 0) {
                state.copy(
                    tmdbCollectionResults = items as List<com.sysalin.tv.domain.model.CollectionCollectionEntry>,
                    tmdbSearchError = error?.message
                )
            } else {
                state.copy(
                    tmdbCompanyResults = items as List<com.sysalin.tv.domain.model.CollectionCompanyEntry>,
                    tmdbSearchError = error?.message
                )
            }
            // compareAndSet fails if another writer replaced the state since it was read, and the
            // loop then rebuilds the update from the new value.
            if (entries.compareAndSet(state, updatedState)) break
        }
    }
}
