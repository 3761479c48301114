package app.catalog

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.tmdb.CatalogState
import app.tmdb.EntityKind
import app.tmdb.MediaKind
import com.sysalin.livetv.R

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
                // The entity's kind and each rail's media kind and order by their labels.
                val kind = stringResource(if (header.kind == EntityKind.NETWORK) R.string.collections_editor_tmdb_mode_network else R.string.collections_editor_tmdb_mode_production)
                Text(listOfNotNull(header.title, header.year, header.contextLabel?.let { kind }).joinToString(" · "))
                for (rail in result.data.rails.filterIsInstance<CatalogState>()) {
                    val label = stringResource(if (rail.mediaType == MediaKind.MOVIE) R.string.type_movies else R.string.type_series_plural) +
                        " · " + stringResource(railSourceLabels[rail.source.ordinal])
                    Text(label)
                    for (item in rail.items) {
                        Button(onClick = { onNavigateToDetail(item.id, item.apiType, item.addonBaseUrl) }) { Text(item.name) }
                    }
                    if (rail.isLoading) {
                        Text("Loading…")
                    } else if (rail.hasNext) {
                        Button(onClick = { viewModel.loadMore(rail.mediaType, rail.source) }) { Text("More " + label) }
                    }
                }
            }
            is ErrorResult -> Text(result.message)
            else -> Text("Loading…")
        }
        Button(onClick = onBack) { Text("Back") }
    }
}

/** The rail sources' labels, by ordinal (popular, top rated, recent). */
private val railSourceLabels = intArrayOf(R.string.tmdb_entity_rail_popular, R.string.tmdb_entity_rail_top_rated, R.string.tmdb_entity_rail_recent)
