package app.catalog

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.tmdb.CatalogState

/**
 * The TMDB entity browse route (a company, network or collection): its header, then one rail per
 * media kind and source with its titles ([onNavigateToDetail] with a title's id and type) and a
 * button for the rail's next page while TMDB has more; the error when the page did not load.
 */
@Composable
fun CatalogListScreen(
    viewModel: EntityViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onNavigateToDetail: (itemId: String, itemType: String, addonBaseUrl: String?) -> Unit = { _, _, _ -> },
) {
    val result = viewModel.uiState.collectAsState().value
    Column {
        Text(viewModel.entityName.orEmpty())
        when (result) {
            is SuccessResult -> {
                val header = result.data.header
                Text(listOfNotNull(header.title, header.year, header.contextLabel).joinToString(" · "))
                for (rail in result.data.rails.filterIsInstance<CatalogState>()) {
                    Text(rail.mediaType.value + " · " + rail.source.value)
                    for (item in rail.items) {
                        Button(onClick = { onNavigateToDetail(item.id, item.apiType, item.addonBaseUrl) }) { Text(item.name) }
                    }
                    if (rail.isLoading) {
                        Text("Loading…")
                    } else if (rail.hasNext) {
                        Button(onClick = { viewModel.loadMore(rail.mediaType, rail.source) }) { Text("More " + rail.mediaType.value + " · " + rail.source.value) }
                    }
                }
            }
            is ErrorResult -> Text(result.message)
            else -> Text("Loading…")
        }
        Button(onClick = onBack) { Text("Back") }
    }
}
