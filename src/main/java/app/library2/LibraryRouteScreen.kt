package app.library2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.sysalin.livetv.R
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The library route: the current source's personal list tabs, type tabs, genre and year filters,
 * watched filter and sort options, and the entries left after them; an entry opens its detail.
 * Selections go through the view model's state the way the library's editor actions do
 * (applyFilters on the changed state, the list key through [LibraryListKeyStateUpdater]); the sort
 * option through setSortOption, which keeps it for the profile.
 */
@Composable
fun LibraryRouteScreen(
    viewModel: LibraryViewModel = hiltViewModel(),
    onOpenDetail: (id: String, type: String) -> Unit = { _, _ -> },
    onBack: () -> Unit = {},
) {
    val state = viewModel.uiState.collectAsState().value
    // The saved library, or the debrid cloud library (its files, loaded once when first shown).
    val sourceMode = remember { mutableStateOf(SourceMode.Saved) }
    Column {
        Text("Library: ${state.sourceMode.name}")
        Row {
            Button(onClick = onBack) { Text("Back") }
            Button(onClick = { viewModel.refresh() }) { Text("Refresh") }
            for (mode in SourceMode.entries) {
                Button(onClick = { sourceMode.value = mode }) { LibraryButtonContent(0, mode).invoke(null, currentComposer, 0) }
            }
        }
        if (sourceMode.value == SourceMode.Cloud) {
            LaunchedEffect(sourceMode.value) {
                val cloud = viewModel.uiStateFlow.value.cloudLibrary
                if (cloud.groups.isEmpty() && !cloud.isLoading) viewModel.refresh()
            }
            val cloud = state.cloudLibrary
            when {
                cloud.isLoading -> Text("Loading…")
                cloud.groups.isEmpty() -> {
                    Text(stringResource(R.string.cloud_library_connect_title))
                    Text(stringResource(R.string.cloud_library_connect_message))
                }
                state.visibleCloudItems.isEmpty() -> Text(stringResource(R.string.cloud_library_empty_title))
            }
            cloud.errorMessage?.let { Text(it) }
            LazyColumn {
                items(state.visibleCloudItems) { item -> Text(item.itemName) }
            }
            return@Column
        }
        if (state.isLoading || state.isSyncing) Text("Loading…")
        state.errorMessage?.let { Text(it) }
        state.transientMessage?.let { Text(it) }
        if (state.listTabs.size > 1) {
            Row {
                for (tab in state.listTabs) {
                    Button(onClick = { viewModel.viewModelScope.launch { LibraryListKeyStateUpdater(viewModel)(tab.key) } }) {
                        Text(if (tab.key == state.selectedListKey) "[${tab.title}]" else tab.title)
                    }
                }
            }
        }
        Row {
            for (tab in state.availableTypeTabs) {
                val selected = (state.selectedTypeTab ?: LibraryTypeTab.ALL).key == tab.key
                Button(onClick = { viewModel.uiStateFlow.update { viewModel.applyFilters(it.copy(selectedTypeTab = tab)) } }) {
                    Text(if (selected) "[${tab.label}]" else tab.label)
                }
            }
        }
        // A genre or year chosen again clears it.
        Row {
            for (genre in state.availableGenres) {
                val selected = genre.key.equals(state.selectedGenre, ignoreCase = true)
                Button(onClick = {
                    viewModel.uiStateFlow.update { viewModel.applyFilters(it.copy(selectedGenre = if (selected) null else genre.key)) }
                }) { Text(if (selected) "[${genre.label}]" else genre.label) }
            }
        }
        Row {
            for (year in state.availableYears) {
                val selected = year.key == state.selectedYear
                Button(onClick = {
                    viewModel.uiStateFlow.update { viewModel.applyFilters(it.copy(selectedYear = if (selected) null else year.key)) }
                }) { Text(if (selected) "[${year.label}]" else year.label) }
            }
        }
        Row {
            for (filter in LibraryWatchedFilter.entries) {
                Button(onClick = { viewModel.uiStateFlow.update { viewModel.applyFilters(it.copy(selectedWatchedFilter = filter)) } }) {
                    Text(if (filter == state.selectedWatchedFilter) "[${filter.name}]" else filter.name)
                }
            }
        }
        Row {
            for (option in state.availableSortOptions) {
                Button(onClick = { viewModel.setSortOption(option) }) {
                    Text(if (option == state.selectedSortOption) "[${option.key}]" else option.key)
                }
            }
        }
        if (state.visibleItems.isEmpty() && !state.isLoading) Text("Nothing in the library")
        LazyColumn {
            items(state.visibleItems) { entry ->
                Button(onClick = { onOpenDetail(entry.id, entry.type) }) {
                    Text(entry.name)
                }
            }
        }
    }
}
