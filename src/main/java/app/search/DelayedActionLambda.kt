/*
 * Decides what to do with a search query from the variant code. Variant 0 waits 350 ms and then
 * searches, variants 1 to 3 record the query in the search history store with code 8, and any
 * other variant saves the trimmed query through a store preference update.
 */
package app.search

import app.ui4.SharedHelpers
import com.sysalin.tv.data.local.CatalogStore
import com.sysalin.tv.data.local.PreferenceUpdateLambda
import kotlinx.coroutines.delay

internal suspend fun delayedAction(variant: Int, viewModel: DiscoverViewModel, query: String): Unit {
    val searchHistoryStore = viewModel.searchHistoryStore
    when (variant) {
        0 -> {
            // If the calling coroutine is cancelled during this pause, delay throws and
            // performSearch is skipped.
            delay(350L)
            DiscoverViewModel.performSearch(viewModel, query)
        }
        1 -> {
            searchHistoryStore.updateEntry(8, query)
        }
        2 -> {
            searchHistoryStore.updateEntry(8, query)
        }
        3 -> {
            searchHistoryStore.updateEntry(8, query)
        }
        else -> {
            val history = searchHistoryStore
            val trimmed = query.trim().toString()
            // Whitespace-only input such as "  " trims to empty and is not saved.
            if (trimmed.isNotEmpty()) {
                SharedHelpers.executeSuspend(CatalogStore.workContext(history), PreferenceUpdateLambda(10, history, trimmed))
            }
        }
    }
}
