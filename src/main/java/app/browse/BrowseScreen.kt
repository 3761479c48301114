package app.browse

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.search.SearchViewModel
import app.search.LoadPendingResults
import app.search.SelectDiscoverCatalog
import app.search.SelectDiscoverGenre
import app.search.SelectDiscoverType

/**
 * The discover route: the addons' discover catalogs by type, the genres of the chosen catalog, its
 * titles (more on request), and [onNavigateToDetail] with a title's id, type and addon.
 */
@Composable
fun BrowseScreen(
    viewModel: SearchViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onNavigateToDetail: (itemId: String, itemType: String, addonBaseUrl: String?) -> Unit = { _, _, _ -> },
) {
    val state = viewModel.state.collectAsState().value
    LaunchedEffect(Unit) { viewModel.loadInitialRows() }
    Column {
        Text("Discover: " + state.selectedDiscoverType)
        if (state.discoverLoading) Text("Loading…")
        Button(onClick = onBack) { Text("Back") }
        for (type in state.discoverCatalogs.map { it.type }.distinct()) {
            Button(onClick = { viewModel.handleEvent(SelectDiscoverType(type)) }) { Text(type) }
        }
        for (catalog in state.discoverCatalogs.filter { it.type == state.selectedDiscoverType }) {
            Button(onClick = { viewModel.handleEvent(SelectDiscoverCatalog(catalog.key)) }) { Text(catalog.catalogName) }
        }
        // The chosen catalog's genres; "All" clears the genre.
        val genres = state.discoverCatalogs.firstOrNull { it.key == state.selectedDiscoverCatalogKey }?.genres.orEmpty()
        if (genres.isNotEmpty()) {
            Button(onClick = { viewModel.handleEvent(SelectDiscoverGenre(null)) }) { Text("All") }
            for (genre in genres) {
                Button(onClick = { viewModel.handleEvent(SelectDiscoverGenre(genre)) }) { Text(genre) }
            }
        }
        LazyColumn {
            items(state.discoverResults) { item ->
                Button(onClick = { onNavigateToDetail(item.id, item.type.toApiString(item.typeName), item.addonBaseUrl) }) { Text(item.name) }
            }
        }
        if (state.discoverHasMore || state.pendingDiscoverResults.isNotEmpty()) {
            Button(onClick = { viewModel.handleEvent(LoadPendingResults) }) { Text("More") }
        }
    }
}
