package app.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * The search route: the query, the catalog rows the installed addons answered for it (each with its
 * titles), recent searches, and the way on to discover, see-all and a title's detail.
 */
@Composable
fun SearchScreen(
    viewModel: SearchViewModel = hiltViewModel(),
    onNavigateToDetail: (itemId: String, itemType: String, addonBaseUrl: String?) -> Unit = { _, _, _ -> },
    onNavigateToSeeAll: (catalogId: String, addonId: String, type: String) -> Unit = { _, _, _ -> },
    onNavigateToDiscover: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    val state = viewModel.state.collectAsState().value
    LaunchedEffect(Unit) { viewModel.loadInitialRows() }
    Column {
        Text("Search: " + state.query)
        if (state.isSearching) Text("Searching…")
        state.error?.let { Text(it) }
        Button(onClick = { viewModel.handleEvent(SubmitSearch) }) { Text("Search") }
        Button(onClick = { viewModel.handleEvent(SearchClearEvent) }) { Text("Clear") }
        Button(onClick = onNavigateToDiscover) { Text("Discover") }
        Button(onClick = onBack) { Text("Back") }
        for (recent in state.recentSearches) {
            Button(onClick = {
                viewModel.handleEvent(QueryChanged(recent))
                viewModel.handleEvent(SubmitSearch)
            }) { Text(recent) }
        }
        LazyColumn {
            items(state.catalogRows) { row ->
                Column {
                    Text(row.catalogName)
                    if (row.hasMore) {
                        Button(onClick = { onNavigateToSeeAll(row.catalogId, row.addonId, row.type.toApiString(row.rawType)) }) { Text("See all") }
                    }
                    for (item in row.items) {
                        Button(onClick = { onNavigateToDetail(item.id, item.type.toApiString(item.typeName), item.addonBaseUrl ?: row.addonBaseUrl) }) {
                            Text(item.name)
                        }
                    }
                }
            }
        }
    }
}
