/*
 * Handles each load result for one addon catalog on the home screen. A success stores or merges
 * the row through PreviewLookup, and every success and error also updates the view model's shared
 * loading bookkeeping. Results are dropped once the view model's sessionStartTime no longer equals
 * the captured generation. Success and error both clear this catalog's pending events under
 * stateLock and decrement activeLoadCount once per load through the shared completed flag. They
 * may then call restartHomeRefresh; empty results change nothing.
 */
package app.home3

import android.util.Log
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.stableKey
import app.speedtest.LoadEmpty
import app.speedtest.LoadResult
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import app.ui.detail.ActionTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * diffEnabled turns on comparison with the stored row, forceReplace overwrites whenever both rows
 * have items, and keepPending lets a store go ahead even while the pending focus key matches the
 * incoming row.
 */
class CatalogRefreshCollector(
    private val generation: Long,
    private val viewModel: HomeViewModel,
    private val addon: Addon,
    private val catalog: CatalogDescriptor,
    private val diffEnabled: Boolean,
    private val keepPending: Boolean,
    private val forceReplace: Boolean,
    private val completed: Ref.BooleanRef
) : FlowCollector<LoadResult<CatalogRow>> {

    override suspend fun emit(result: LoadResult<CatalogRow>) {
        // A stale generation skips everything, including the pending-event removal and the count
        // decrement.
        if (generation != viewModel.sessionStartTime) {
            return
        }

        when (result) {
            is LoadSuccess -> {
                val key = PreviewLookup.catalogKey(
                    viewModel,
                    addon.id,
                    catalog.apiType,
                    catalog.id
                )
                // With no stored row, or an empty one, the incoming row is stored as is.
                if (diffEnabled) {
                    val incoming = result.value
                    val rows = PreviewLookup.findRow(viewModel, key)
                    if (rows != null && rows.items.isNotEmpty()) {
                        // An empty incoming row never replaces a non-empty stored row; nothing is
                        // stored then.
                        if (incoming.items.isNotEmpty()) {
                            if (forceReplace) {
                                PreviewLookup.storeRow(viewModel, key, result.value)
                            } else {
                                val keyOf = ActionTask(20)
                                val oldKeys = rows.items.map { keyOf(it) }
                                val incomingKeys = incoming.items.map { keyOf(it) }
                                // If the incoming keys equal the first keys of the stored row,
                                // nothing is stored, so items paged in beyond the first page are
                                // kept; for example, old a,b,c,d with incoming a,b is left alone.
                                if (incomingKeys != oldKeys.take(incomingKeys.size)) {
                                    val oldKeySet = oldKeys.toHashSet()
                                    // The prefix ends at the first already known item, even if new
                                    // items follow it.
                                    val newPrefix = buildList {
                                        for (item in incoming.items) {
                                            if (keyOf(item) in oldKeySet) break
                                            add(item)
                                        }
                                    }
                                    // Example: old a,b,c,d with incoming x,y,a,b gives prefix x,y
                                    // and suffix a,b, which matches the first two old keys, so the
                                    // row counts as shifted and becomes x,y,a,b,c,d.
                                    val suffixKeys = incomingKeys.drop(newPrefix.size)
                                    // New items were prepended and the remaining items keep the old order
                                    val shifted = newPrefix.isNotEmpty() &&
                                        suffixKeys.isNotEmpty() &&
                                        suffixKeys.size <= oldKeys.size &&
                                        suffixKeys.indices.all { suffixKeys[it] == oldKeys[it] }
                                    // Compares against the incoming row's stable key, not any item
                                    // key.
                                    val hasFocusedItem = viewModel.pendingFocusKey != null &&
                                        viewModel.pendingFocusKey == incoming.stableKey()
                                    if (shifted) {
                                        // When the pending focus is on this row, only keepPending
                                        // or the MODERN layout permit the merge; otherwise the
                                        // stored row stays unchanged.
                                        val allowMerge = keepPending || !hasFocusedItem ||
                                            (viewModel.uiState.value as HomeUiState).layout == HomeLayout.MODERN
                                        if (allowMerge) {
                                            // The offset moves only when skipping is supported and
                                            // already positive: nextSkip 20 with two new items
                                            // becomes 22, while 0 stays 0.
                                            val updatedSkip = if (!rows.supportsSkip || rows.nextSkip <= 0) {
                                                rows.nextSkip
                                            } else {
                                                rows.nextSkip + newPrefix.size
                                            }
                                            PreviewLookup.storeRow(
                                                viewModel,
                                                key,
                                                rows.copy(
                                                    items = newPrefix + rows.items,
                                                    nextSkip = updatedSkip
                                                )
                                            )
                                            Log.d(
                                                "HomeViewModel",
                                                "Home catalog refresh: +${newPrefix.size} item(s) catalogId=${incoming.catalogId}"
                                            )
                                            viewModel.loadHeroRow(key)
                                        }
                                    } else if (!hasFocusedItem || keepPending) {
                                        // Any other reorder replaces the whole row, under the same
                                        // focus condition.
                                        PreviewLookup.storeRow(viewModel, key, result.value)
                                    }
                                }
                            }
                        }
                    } else {
                        PreviewLookup.storeRow(viewModel, key, result.value)
                    }
                } else {
                    PreviewLookup.storeRow(viewModel, key, result.value)
                }

                viewModel.loadHeroRow(key)
                // removeAll drops every entry equal to this key, duplicates included.
                synchronized(viewModel.stateLock) {
                    viewModel.pendingEvents.removeAll { it == key }
                }

                // completed comes from the caller, so a later emission for the same load never
                // decrements again; maxOf keeps the count at zero or above.
                if (!completed.element) {
                    viewModel.activeLoadCount = maxOf(viewModel.activeLoadCount - 1, 0)
                    completed.element = true
                }
                Log.d(
                    "HomeViewModel",
                    buildString {
                        append("Home catalog loaded addonId=")
                        append(addon.id)
                        append(" type=")
                        append(catalog.apiType)
                        append(" catalogId=")
                        append(catalog.id)
                        append(" items=")
                        append(result.value.items.size)
                        append(" pending=")
                        append(viewModel.activeLoadCount)
                    }
                )

                if (viewModel.activeLoadCount == 0) {
                    viewModel.pendingSync = false
                }
                // Refresh restarts when the last load finishes, or after any success while focus
                // is not yet restored.
                if (viewModel.activeLoadCount == 0) {
                    viewModel.restartHomeRefresh()
                } else if (!viewModel.focusRestored) {
                    viewModel.restartHomeRefresh()
                }
            }

            is LoadEmpty -> {}

            is StreamsError -> {
                val key = PreviewLookup.catalogKey(viewModel, addon.id, catalog.apiType, catalog.id)
                synchronized(viewModel.stateLock) {
                    viewModel.pendingEvents.removeAll { it == key }
                }

                if (!completed.element) {
                    viewModel.activeLoadCount = maxOf(viewModel.activeLoadCount - 1, 0)
                    completed.element = true
                }
                Log.w(
                    "HomeViewModel",
                    buildString {
                        append("Home catalog failed addonId=")
                        append(addon.id)
                        append(" type=")
                        append(catalog.apiType)
                        append(" catalogId=")
                        append(catalog.id)
                        append(" code=")
                        append(result.code)
                        append(" message=")
                        append(result.message)
                    }
                )

                if (viewModel.activeLoadCount == 0) {
                    viewModel.pendingSync = false
                }
                // Same restart rule as the success path: return only while loads remain and focus
                // is already restored.
                if (viewModel.activeLoadCount != 0 && viewModel.focusRestored) {
                    return
                }
                viewModel.restartHomeRefresh()
            }
        }
    }
}
