/*
 * Receives paged load results for one discover catalog row. A successful page is merged into the
 * view model's row under key only while requestId and query are still current, and then a row
 * update is scheduled. An error clears that row's loading state, and an empty result changes
 * nothing.
 */
package app.search

import app.speedtest.LoadEmpty
import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import kotlinx.coroutines.flow.FlowCollector

class DiscoverPageCollector(val requestId: Long, val viewModel: DiscoverViewModel, val query: String, val key: String) : FlowCollector<LoadResult<CatalogRow>> {
    override suspend fun emit(value: LoadResult<CatalogRow>) {
        if (value is LoadSuccess) {
            // Pages that arrive after the query has changed are dropped, so an older request
            // cannot overwrite newer rows.
            if (this.viewModel.isCurrentQuery(this.requestId, this.query)) {
                val updated = this.viewModel.rowsByKey.get(this.key)
                // If no row exists for key, the page is discarded and no update is scheduled.
                if (updated != null) {
                    this.viewModel.rowsByKey.set(this.key, updated.mergeCatalogPage(value.data))
                    this.viewModel.scheduleRowUpdate()
                    return
                }
                return
            }
            return
        } else if (value is StreamsError) {
            DiscoverViewModel.clearRowLoading(this.requestId, this.viewModel, this.key, this.query)
            return
        } else if (value == LoadEmpty) {
            return
        } else {
            // Any other LoadResult subtype throws instead of being silently ignored.
            throw NoWhenBranchMatchedException()
        }
    }
}
