package app.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * The search route: the query field (focused on open; the view model searches as it is typed, and
 * at once on the keyboard's search key), the catalog rows the installed addons answered for it (each
 * with its titles), suggestions, recent searches (each can be removed), and the way on to discover,
 * live TV (the first-commit route table opens its player), see-all and a title's detail. The route
 * table gives no Back action: the system back leaves the route.
 */
@Composable
fun SearchScreen(
    viewModel: SearchViewModel = hiltViewModel(),
    onNavigateToDetail: (itemId: String, itemType: String, addonBaseUrl: String?) -> Unit = { _, _, _ -> },
    onNavigateToSeeAll: (catalogId: String, addonId: String, type: String) -> Unit = { _, _, _ -> },
    onNavigateToDiscover: () -> Unit = {},
    onNavigateToLiveTv: () -> Unit = {},
    onBack: (() -> Unit)? = null,
) {
    val state = viewModel.state.collectAsState().value
    val fieldFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) { viewModel.loadInitialRows() }
    LaunchedEffect(Unit) { runCatching { fieldFocus.requestFocus() } }
    Column {
        Text("Search: " + state.query)
        BasicTextField(
            value = state.query,
            onValueChange = { viewModel.handleEvent(QueryChanged(it)) },
            modifier = Modifier.focusRequester(fieldFocus),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { viewModel.handleEvent(SubmitSearch) }),
        )
        if (state.isSearching) Text("Searching…")
        state.error?.let { Text(it) }
        Button(onClick = { viewModel.handleEvent(SubmitSearch) }) { Text("Search") }
        Button(onClick = { viewModel.handleEvent(SearchClearEvent) }) { Text("Clear") }
        Button(onClick = onNavigateToDiscover) { Text("Discover") }
        Button(onClick = onNavigateToLiveTv) { Text("Live TV") }
        if (onBack != null) Button(onClick = onBack) { Text("Back") }
        for (suggestion in state.suggestions) {
            Button(onClick = {
                viewModel.handleEvent(QueryChanged(suggestion))
                viewModel.handleEvent(SubmitSearch)
            }) { Text("Search for " + suggestion) }
        }
        for (recent in state.recentSearches) {
            Button(onClick = {
                viewModel.handleEvent(QueryChanged(recent))
                viewModel.handleEvent(SubmitSearch)
            }) { Text(recent) }
            Button(onClick = { viewModel.handleEvent(RemoveRecentSearch(recent)) }) { Text("Remove " + recent) }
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
