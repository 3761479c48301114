/*
 * Builds the library grid as a LazyGridScope block: each invoke reads the UI state and the
 * selected section once, then emits one full-width header item and one item per visible entry. The
 * mutable holders (selectedSection, expandedKey, focusedKey, pickerItem) are shared with the rest
 * of the screen; this class writes them, and the next run of this block reads the new values.
 * Filter changes close the open dropdown first, then pass the changed state through the view
 * model's applyFilters. Cloud items with several files write pickerItem, and a single file goes to
 * onCloudItemClick.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.library2.CloudLibraryFilters
import app.library2.LibraryActionContent
import app.library2.LibraryEditorActions
import app.library2.LibraryFilters
import app.library2.LibraryItemContent
import app.library2.LibraryUiState
import app.library2.LibrarySection
import app.library2.LibrarySourceTabs
import app.library2.LibraryViewModel
import app.library2.PlayableFilesButton
import app.library2.SourceMode
import app.library2.libraryState
import com.sysalin.livetv.R
import components.CardLayout
import kotlinx.coroutines.flow.update
import pellefen.mapping.CatalogItem

/**
 * The library screen's grid (the LazyVerticalGrid content of LibraryScreen): a full-width header
 * with the source tabs (saved library or cloud files), the saved library's filters (list, type,
 * sort, genre, year, watched) or the cloud library's provider and type filters and its search
 * field, then one card per entry. A saved entry opens its detail; a cloud item plays its only
 * file or opens the file picker when it has several. [expandedKey] holds the key of the filter
 * dropdown that is open (one at a time).
 */
class LibraryGridContent(
    private val alignEnd: Boolean,
    private val selectedSection: g1.i1_2<*>,
    private val state: g1.i1_2<*>,
    private val gridFocusRequester: b2.z_2,
    private val expandedKey: g1.i1_2<*>,
    private val viewModel: LibraryViewModel,
    private val headerFocusRequester: b2.z_2,
    private val itemFocusRequesters: Map<String, b2.z_2>,
    private val focusedKey: g1.i1_2<*>,
    private val onNavigateToDetail: (String, String, String?) -> Unit,
    private val cardLayout: CardLayout,
    private val watchedIds: g1.i1_2<*>,
    private val watchProgress: g1.i1_2<*>,
    private val onCloudItemClick: Function1<*, *>,
    private val pickerItem: g1.i1_2<*>,
) : Function1<LazyGridScope, Unit> {

    /**
     * The cast is unchecked, so a value of the wrong type is written without error and fails only
     * where the holder is read with its real type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> set(holder: g1.i1_2<*>, value: T) {
        (holder as g1.i1_2<Any?>).value = value
    }

    private fun onExpandedChange(key: String, expanded: Boolean) {
        // Opening replaces any open key, so at most one dropdown is open. Closing clears only the
        // matching key: with "year" open, a late onExpandedChange("genre", false) leaves "year"
        // open.
        if (expanded) set(expandedKey, key) else if (expandedKey.value == key) set(expandedKey, null)
    }

    /**
     * The dropdown is closed before the state changes. MutableStateFlow.update may run its lambda
     * more than once under contention, so change must be free of side effects.
     */
    private fun filter(change: (app.library2.LibraryUiState) -> app.library2.LibraryUiState) {
        set(expandedKey, null)
        viewModel.uiStateFlow.update { viewModel.applyFilters(change(it)) }
    }

    override fun invoke(scope: LazyGridScope) {
        // The items' lambdas capture these snapshots, so a later state change shows only after
        // this block runs again.
        val ui = libraryState(state)
        val section = selectedSection.value as LibrarySection
        // A fixed key keeps the header's identity across rebuilds, and maxLineSpan stretches it
        // over the whole row.
        scope.item(key = "library_header", span = { GridItemSpan(maxLineSpan) }) {
            Column {
                // A tab pick writes the section holder directly, and the next run of this block
                // switches the grid's content.
                LibrarySourceTabs(section, headerFocusRequester, { set(selectedSection, it) }, null, currentComposer, 16)
                // The first-commit action bar (manage lists, sync list) on the saved library.
                if (section == SourceMode.Saved) LibraryItemContent(1, viewModel, state as State<LibraryUiState>).invoke(this@item)
                if (section == SourceMode.Saved) {
                    // Genre and year go through filter with a copied state; the list, type, sort
                    // and watched pickers are LibraryEditorActions kinds 0, 1, 2 and 5, on the
                    // same view model and dropdown holder.
                    LibraryFilters(
                        ui.sourceMode, ui.listTabs, ui.availableTypeTabs, ui.availableSortOptions, ui.availableGenres,
                        ui.availableYears, ui.selectedListKey, ui.selectedTypeTab, ui.selectedSortOption, ui.selectedGenre,
                        ui.selectedYear, ui.selectedWatchedFilter, gridFocusRequester, null,
                        expandedKey.value as String?, ::onExpandedChange,
                        LibraryEditorActions(0, viewModel, expandedKey as g1.i1_2<Any?>),
                        LibraryEditorActions(1, viewModel, expandedKey as g1.i1_2<Any?>),
                        LibraryEditorActions(2, viewModel, expandedKey as g1.i1_2<Any?>),
                        { genre -> filter { it.copy(selectedGenre = genre) } },
                        { year -> filter { it.copy(selectedYear = year) } },
                        LibraryEditorActions(5, viewModel, expandedKey as g1.i1_2<Any?>),
                        currentComposer, 0
                    )
                    // The syncing line shows above the cards, not in place of them.
                    if (ui.isLoading) Text(stringResource(R.string.library_syncing_library))
                } else {
                    CloudLibraryFilters(
                        ui.availableCloudProviders, ui.availableCloudTypes, ui.selectedCloudProviderId,
                        ui.selectedCloudType, gridFocusRequester, expandedKey.value as String?, ::onExpandedChange,
                        LibraryEditorActions(6, viewModel, expandedKey as g1.i1_2<Any?>),
                        LibraryEditorActions(7, viewModel, expandedKey as g1.i1_2<Any?>),
                        currentComposer, 0
                    )
                    // The first-commit refresh button of the cloud library (LibraryActionContent kind 0), off while it loads.
                    LibraryActionContent(viewModel, state).invoke(currentComposer, 0)
                    // The first-commit search header; the query goes to the view model's cloud search.
                    LibraryItemContent(0, viewModel, state as State<LibraryUiState>).invoke(this@item)
                    val cloud = ui.cloudLibrary
                    // Only the first true case shows: if the library is loading and has no groups,
                    // only the syncing line appears. If there are groups and visible items, no
                    // message shows.
                    when {
                        cloud.isLoading -> Text(stringResource(R.string.library_syncing_library))
                        cloud.groups.isEmpty() -> {
                            Text(stringResource(R.string.cloud_library_connect_title))
                            Text(stringResource(R.string.cloud_library_connect_message))
                        }
                        ui.visibleCloudItems.isEmpty() -> Text(stringResource(R.string.cloud_library_empty_title))
                    }
                }
            }
        }
        if (section == SourceMode.Saved) {
            val entries = ui.visibleItems
            // Anything other than a set, null included, counts as no watched ids.
            val watched = watchedIds.value as? Set<*> ?: emptySet<Any?>()
            // Keys are "type:id", so an entry of type "movie" with id "42" is "movie:42". Lazy
            // grids reject a key used twice, so two visible entries with the same type and id
            // would fail.
            scope.items(entries.size, key = { index -> "${entries[index].type}:${entries[index].id}" }) { index ->
                val entry = entries[index]
                val key = "${entry.type}:${entry.id}"
                val requester = itemFocusRequesters[key]
                // When the map has no requester for this key, the button gets a plain Modifier.
                val modifier = if (requester != null) b2.d_2.d(Modifier, requester) else Modifier
                Column {
                    // focusedKey is written before navigating, and the third navigation argument
                    // is always null here.
                    Button(
                        onClick = {
                            set(focusedKey, key)
                            onNavigateToDetail(entry.id, entry.type, null)
                        },
                        modifier = modifier,
                    ) { Text(entry.name) }
                    // The watched check uses the id alone, whatever the entry's type.
                    if (entry.id in watched) Text("✓")
                }
            }
        } else {
            val items = ui.visibleCloudItems
            // The "cloud:" prefix keeps every cloud key different from "library_header".
            scope.items(items.size, key = { index -> "cloud:${items[index].id}" }) { index ->
                val item = items[index]
                // Any file key of this item marks it as resolving. The colon in the prefix stops
                // item "1" from matching the key "12:a".
                val resolving = ui.resolvingCloudFileKey?.startsWith("${item.id}:") == true
                PlayableFilesButton(item, resolving, { openCloudItem(item) }, currentComposer, 0)
            }
        }
    }

    /** One playable file plays (through the click handler's prompt); several open the file picker. */
    @Suppress("UNCHECKED_CAST")
    private fun openCloudItem(item: CatalogItem) {
        val files = item.playableFiles()
        when {
            // An item without playable files does nothing on click.
            files.isEmpty() -> Unit
            // The handler receives a Pair of the item and its one file.
            files.size == 1 -> (onCloudItemClick as Function1<Any?, Any?>).invoke(item to files.first())
            else -> set(pickerItem, item)
        }
    }
}
