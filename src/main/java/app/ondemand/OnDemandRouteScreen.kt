package app.ondemand

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.launch

/**
 * The on_demand route's screen: the films and series of the Xtream panels, imported into the local
 * catalogue, one row per category in pages of 30 ([ContentViewModel], graph slot 4), under a Movies
 * and a Series tab (the other tab is shown while the chosen one has no rows). A film card plays the
 * panel's stream through [onPlay] (stream address, title, card id); "More" loads a row's next page.
 * The catalogues are reloaded each time the screen enters composition.
 */
@Composable
fun OnDemandRouteScreen(
    onPlay: (url: String, title: String, contentId: String) -> Unit,
    onOpenSearch: () -> Unit = {},
    onBack: () -> Unit = {},
    viewModel: ContentViewModel = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    val state = viewModel.uiState.collectAsState().value
    LaunchedEffect(Unit) { viewModel.loadCatalogs() }
    val tab = remember { mutableStateOf(ContentType.MOVIE) }
    val status = remember { mutableStateOf<String?>(null) }

    val hasMovies = state.rows.any { it.type == ContentType.MOVIE }
    val hasSeries = state.rows.any { it.type == ContentType.SERIES }
    val shown = when {
        tab.value == ContentType.SERIES && !hasSeries && hasMovies -> ContentType.MOVIE
        tab.value == ContentType.MOVIE && !hasMovies && hasSeries -> ContentType.SERIES
        else -> tab.value
    }

    // A card opens its local copy: a film plays from its panel, a series has no episode list here.
    val open: (MetaPreview) -> Unit = { preview ->
        scope.launch {
            val item = viewModel.findVodItem(preview.id)
            when {
                item == null -> status.value = "${preview.name} is not in the local catalogue"
                item.kind == VodKind.SERIES -> status.value = "${item.name}: series episodes are not listed here"
                else -> {
                    val url = viewModel.streamUrl(item)
                    if (url == null) status.value = "The playlist of ${item.name} is gone" else onPlay(url, item.name, preview.id)
                }
            }
        }
    }

    Column {
        Text("On demand")
        Row {
            Button(onClick = { tab.value = ContentType.MOVIE }) { Text(if (shown == ContentType.MOVIE) "[Movies]" else "Movies") }
            Button(onClick = { tab.value = ContentType.SERIES }) { Text(if (shown == ContentType.SERIES) "[Series]" else "Series") }
            Button(onClick = onOpenSearch) { Text("Search") }
        }
        if (state.loading) {
            Text("Loading…")
        } else if (state.rows.isEmpty()) {
            Text("No films or series yet: add an Xtream playlist in the live TV settings")
        }
        status.value?.let { Text(it) }
        for (row in state.rows.filter { it.type == shown }) {
            Text(row.catalogName)
            for (preview in row.items) {
                Button(onClick = { open(preview) }) { Text(preview.name) }
            }
            if (row.hasMore) {
                Button(onClick = { viewModel.loadMore(row.catalogId, row.addonId, row.apiType) }) { Text("More ${row.catalogName}") }
            }
        }
        Button(onClick = onBack) { Text("Back") }
    }
}
