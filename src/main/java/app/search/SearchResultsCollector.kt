/*
 * Applies one catalog's search results to the view model, tied to the request that started them. A
 * success stores the row under a key built from the addon id, base URL, catalog type and catalog
 * id, so a later result for the same catalog replaces it. A failure sets the error text only while
 * no rows exist. Both paths ignore outdated requests, lower pageIndex and schedule a row update.
 */
package app.search

import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.catalogRowStableKey
import kotlinx.coroutines.flow.FlowCollector

class SearchResultsCollector(
    private val viewModel: SearchViewModel,
    private val requestId: Long,
    private val query: String,
    private val addon: Addon,
    private val catalog: CatalogDescriptor
) : FlowCollector<LoadResult<CatalogRow>> {

    override suspend fun emit(value: LoadResult<CatalogRow>) {
        val flowInstance = viewModel.rowsByKey
        if (value is LoadSuccess) {
            if (!viewModel.isCurrentQuery(requestId, query)) return
            flowInstance.put(
                catalogRowStableKey(addon.id, addon.baseUrl, catalog.apiType, catalog.id),
                value.value
            )
            // pageIndex drops by one per result and stops at zero: 2 becomes 1, and 0 stays 0.
            viewModel.pageIndex =
                (viewModel.pageIndex - 1).coerceAtLeast(0)
            viewModel.scheduleRowUpdate()
        } else if (value is StreamsError) {
            if (!viewModel.isCurrentQuery(requestId, query)) return
            viewModel.pageIndex =
                (viewModel.pageIndex - 1).coerceAtLeast(0)
            // The error is shown only while no catalog has produced rows.
            if (flowInstance.isEmpty()) {
                do {
                    val currentState = viewModel.mutableState.value
                    // When the error has no message, the localized generic failure string is used.
                    val message = value.message ?: viewModel.context.getString(
                        R.string.search_error_failed
                    )
                } while (!viewModel.mutableState.compareAndSet(
                        currentState,
                        currentState.copy(error = message)
                    ))
            }
            viewModel.scheduleRowUpdate()
        }
    }
}
