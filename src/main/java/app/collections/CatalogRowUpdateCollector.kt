/*
 * Two flow collectors, each bound to one tab index, write a tab's catalog loading results into the
 * view model's state. The first applies an initial page, replacing the tab's row or recording its
 * error; the second merges a later page into a row already present. Each changes state inside
 * _state.update, then calls updateRows and then publishRows, and both ignore LoadEmpty.
 */
package app.collections

import app.release.MetaPreviewDateFilter
import app.speedtest.LoadEmpty
import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import java.time.LocalDate

// Applies the first loaded page of a tab's catalog.
internal class catalogRowUpdateCollector(
    private val viewModel: HomeViewModel,
    private val index: Int
) : FlowCollector<LoadResult<CatalogRow>> {
        /**
         * An index past the end of tabs is skipped, so a result for a tab removed meanwhile leaves
         * the tabs unchanged but still republishes rows.
         */
        override suspend fun emit(value: LoadResult<CatalogRow>) {
            when (value) {
                is LoadSuccess -> {
                    // update may run its lambda more than once under contention, so the list is
                    // rebuilt from the state it receives each time.
                    viewModel._state.update { state ->
                        val updated = state.tabs.toMutableList()
                        if (index < updated.size) {
                            // The hide-unreleased flag is read from the same snapshot that is
                            // being replaced.
                            val mapped = CollectionUi.mapRow(value.data, state.hideUnreleasedContent, false)
                            // A success clears any earlier error on the tab along with its loading
                            // flag.
                            updated[index] = updated[index].copy(catalogRow = mapped, isLoading = false, error = null)
                        }
                        state.copy(tabs = updated)
                    }
                    viewModel.updateRows()
                    viewModel.publishRows()
                }
                is StreamsError -> {
                    viewModel._state.update { state ->
                        val updated = state.tabs.toMutableList()
                        if (index < updated.size) {
                            // The previous catalogRow is kept; only the loading flag and the error
                            // message change.
                            updated[index] = updated[index].copy(isLoading = false, error = value.message)
                        }
                        state.copy(tabs = updated)
                    }
                    viewModel.updateRows()
                    viewModel.publishRows()
                }
                is LoadEmpty -> {}
            }
        }
    }

// Appends a further page to a tab's catalog row that is already loaded.
internal class catalogRowPageCollector(
    private val viewModel: HomeViewModel,
    private val index: Int
) : FlowCollector<LoadResult<CatalogRow>> {
        override suspend fun emit(value: LoadResult<CatalogRow>) {
            when (value) {
                is LoadSuccess -> {
                    viewModel._state.update { state ->
                        val existingRow = state.tabs.getOrNull(index)?.catalogRow
                        if (existingRow != null) {
                            val all = value.data.items
                            // Example: a page of 20 items with 3 unreleased as of today passes 17
                            // filtered items, while the full page is still handed over as
                            // value.data.
                            val filtered = if (state.hideUnreleasedContent) {
                                val today = LocalDate.now()
                                all.filter { !MetaPreviewDateFilter.isUnreleased(it, today) }
                            } else all
                            val row = mergeCatalogPage(existingRow, value.data, filtered)
                            val updated = state.tabs.toMutableList()
                            // Only the row's own loading flag is cleared here; the tab's isLoading
                            // and error are left as they were.
                            updated[index] = updated[index].copy(catalogRow = row.copy(isLoading = false))
                            state.copy(tabs = updated)
                        } else {
                            state
                        }
                    }
                    viewModel.updateRows()
                    viewModel.publishRows()
                }
                is StreamsError -> {
                    // A failed further page keeps the items already loaded and only clears the
                    // row's loading flag, then republishes rows like the other branches.
                    viewModel._state.update { state ->
                        val existingRow = state.tabs.getOrNull(index)?.catalogRow
                        if (existingRow != null) {
                            val updated = state.tabs.toMutableList()
                            updated[index] = updated[index].copy(catalogRow = existingRow.copy(isLoading = false))
                            state.copy(tabs = updated)
                        } else {
                            state
                        }
                    }
                    viewModel.updateRows()
                    viewModel.publishRows()
                }
                is LoadEmpty -> {}
            }
        }
    }
