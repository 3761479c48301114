/*
 * Collects catalog load results for one tab of the home view model and writes them into its
 * catalog state. A successful load reads layout preferences once, maps the row, optionally merges
 * it with the tab's existing items, and swaps the new tab list in with compareAndSet, retrying if
 * the state changed meanwhile. An error marks the tab as failed in the same way. After a
 * successful swap it calls updateRows and then refreshState, while an empty result changes
 * nothing.
 */
package app.collections

import app.speedtest.LoadEmpty
import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import app.catalog.CatalogScreen
import io.sentry.config.a_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import app.privavia.AddonMatcher

class CatalogUpdateCollector(
    val viewModel: HomeViewModel,
    val index: Int,
    val appendItems: Boolean,
    val variant: Int,
) : FlowCollector<LoadResult<CatalogRow>> {
    /**
     * Each value the flow emits goes through handleAction.
     */
    override suspend fun emit(value: LoadResult<CatalogRow>) = handleAction(value)

    suspend fun handleAction(action: LoadResult<CatalogRow>) {
        val layoutStore: LayoutPreferenceDataStore = viewModel.layoutStore
        when (action) {
            is LoadSuccess -> {
                // Preferences are read once before the retry loop, so every retry reuses the same
                // key and set.
                val key = layoutStore.keyFlow.first()
                val set = layoutStore.setFlow.first()
                // Each pass rebuilds from the latest state, and the loop ends only after
                // compareAndSet succeeds.
                while (true) {
                    val current = viewModel.catalogState.value
                    val list = current.tabs.toMutableList()
                    val tab = list.getOrNull(index)
                    val catalogRow: CatalogRow? = tab?.catalogRow
                    var row: CatalogRow = CatalogRowMapper.mapRow(action.data, current.hideUnreleasedContent, true)
                    if (appendItems && catalogRow != null) {
                        // Append only the loaded items not already present in the existing row
                        val items: List<MetaPreview> = catalogRow.items
                        // Each existing item is keyed by apiType and id joined with a colon, so
                        // type "a" and id "1" give "a:1".
                        val list1 = ArrayList<String>(items.size)
                        for (preview in items) {
                            list1.add(preview.apiType + ":" + preview.id)
                        }
                        // The hash set makes each membership check below constant time instead of
                        // a scan of the existing items.
                        val set1 = list1.toHashSet()
                        val items1: List<MetaPreview> = row.items
                        val list2 = ArrayList<MetaPreview>()
                        for (preview in items1) {
                            if (!set1.contains(preview.apiType + ":" + preview.id)) {
                                list2.add(preview)
                            }
                        }
                        // If the source reports more pages but every loaded item was already
                        // present, hasMore becomes false, which stops further appends.
                        row = row.copy(
                            items = catalogRow.items + list2,
                            isLoading = false,
                            hasMore = row.hasMore && list2.isNotEmpty(),
                        )
                    }
                    // An index past the end leaves the list unchanged, but the swap and both
                    // refresh calls still run.
                    if (index < list.size) {
                        val s: FolderTab = list.get(index)
                        val items: List<MetaPreview> = row.items
                        list.set(
                            index, s.copy(
                                catalogRow = row.copy(
                                    items = a_2.R(
                                        AddonMatcher.filterAddons(key, CatalogScreen.COLLECTIONS, set),
                                        items,
                                    ),
                                ),
                                error = null, isLoading = false,
                            ),
                        )
                    }
                    // The swap succeeds only if the state still equals the snapshot read at the
                    // top of this pass; otherwise the whole pass is redone.
                    if (viewModel.catalogState.compareAndSet(current, current.copy(tabs = list))) {
                        viewModel.updateRows()
                        viewModel.refreshState()
                        break
                    }
                }
            }
            is StreamsError -> {
                // This uses the same retry pattern, but keeps the existing row and its items,
                // clears the loading flags and stores the message.
                do {
                    val current = viewModel.catalogState.value
                    val list = current.tabs.toMutableList()
                    val tab = list.getOrNull(index)
                    if (tab != null) {
                        list.set(
                            index, tab.copy(
                                catalogRow = tab.catalogRow?.copy(isLoading = false),
                                error = action.message, isLoading = false,
                            ),
                        )
                    }
                } while (!viewModel.catalogState.compareAndSet(current, current.copy(tabs = list)))
                // Unlike the success branch, these calls run after the loop, once the swap has
                // succeeded.
                viewModel.updateRows()
                viewModel.refreshState()
            }
            is LoadEmpty -> Unit
        }
    }
}
