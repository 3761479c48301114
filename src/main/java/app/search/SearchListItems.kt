package app.search

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.input.CancelHandle
import app.ui3.LiveSearchHit
import app.ui3.SearchResultsModel
import app.ui4.PosterCardStyle
import com.sysalin.livetv.R
import components.EmptyState
import components.LoadingIndicator
import retry.FocusRequester2

// The items of the search list (SearchContentBuilder), in the order the builder adds them.

/**
 * The search input item: the first-commit search bar ([renderSearchBar]) over [searchState]'s query, focused through
 * [fieldFocus]; typing hands the text to [onQueryChange], the search key to [onSubmit] (hiding the [keyboard]), clear
 * hands an empty text to [onQueryChange] (the field and its results empty), and the bar's ways on to discover
 * ([onDiscover]) and live TV ([onLiveTv]). The flags and the other states keep the builder's form and are not read.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun DiscoverItemContent(
    showClear: Boolean, showLiveTv: Boolean, showKeyboard: Boolean, fieldFocus: FocusRequester2, buttonFocus: b2.z_2,
    onSubmit: (String) -> Unit, onQueryChange: (String) -> Unit, searchState: g1.d3_2<SearchUiState>, onDiscover: () -> Unit,
    viewModel: SearchViewModel, pagingState: g1.i1_2<*>, onLiveTv: () -> Unit, listState: FocusRequester2,
    keyboard: CancelHandle?, hasRecentSearches: Boolean, scrollState: FocusRequester2, historyState: g1.i1_2<*>,
    channelState: g1.i1_2<*>, filterState: g1.i1_2<*>, sortState: g1.i1_2<*>, lazyListState: b2.z_2,
    selectionState: g1.i1_2<Boolean>, visibleState: g1.i1_2<*>,
) {
    val state = searchState.value
    renderSearchBar(
        Modifier, state.query, state.isSearching, fieldFocus as? b2.z_2, buttonFocus, { query: Any? -> onQueryChange(query as String) },
        { query: Any? -> onSubmit(query as String) }, { onQueryChange("") }, false, false, 0f,
        onDiscover, onLiveTv, null, null, true, keyboard, null, false, currentComposer as g1.Composer, 0,
    )
}

/** The recent searches row: a button per recent search that searches it again ([onSearch]) and one that removes it. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SettingsScreenContent(
    onSearch: (String) -> Unit, viewModel: SearchViewModel, scrollState: FocusRequester2, focus: b2.z_2,
    searchState: g1.d3_2<SearchUiState>, errorState: g1.i1_2<*>,
) {
    Column {
        for (recent in searchState.value.recentSearches) {
            Button(onClick = { onSearch(recent) }) { Text(recent) }
            Button(onClick = { viewModel.handleEvent(RemoveRecentSearch(recent)) }) { Text("Remove " + recent) }
        }
    }
}

/** The live TV hits of the query: a button per channel (with the matched programme) that opens it. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
@Composable
fun SearchHeaderSection(liveTv: SearchResultsModel<*>, listFocus: b2.z_2, focus: b2.z_2) {
    val model = liveTv as SearchResultsModel<LiveSearchHit>
    Column {
        for (hit in model.hits) {
            Button(onClick = { model.open(hit) }) { Text(hit.channel.name + (hit.program?.let { " · " + it.title } ?: "")) }
        }
    }
}

/**
 * What shows while the query is under two characters: the suggestions for it, each searched on click ([onSearch]),
 * and the recent searches when there are any ([hasRecentSearches]).
 */
@Composable
fun SearchPromptContent(
    hasRecentSearches: Boolean, onSearch: (String) -> Unit, viewModel: SearchViewModel, scrollState: FocusRequester2,
    focus: b2.z_2, searchState: g1.d3_2<SearchUiState>, errorState: g1.i1_2<*>,
) {
    Column {
        for (suggestion in searchState.value.suggestions) {
            Button(onClick = { onSearch(suggestion) }) { Text("Search for " + suggestion) }
        }
        if (hasRecentSearches) SettingsScreenContent(onSearch, viewModel, scrollState, focus, searchState, errorState)
    }
}

/** The search error (no rows came back): the failure message, the error, and a retry that searches the text again. */
@Composable
fun SettingsTextColumn(viewModel: SearchViewModel, searchState: g1.d3_2<SearchUiState>) {
    Column {
        Text(stringResource(R.string.search_error_failed))
        searchState.value.error?.let { Text(it) }
        Button(onClick = { viewModel.handleEvent(SubmitSearch) }) { Text("Retry") }
    }
}

/** The loading row under partial results while addons still answer. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SettingsBodyText(style: PosterCardStyle, searchState: g1.d3_2<SearchUiState>) {
    LoadingIndicator()
}

/** A placeholder row while the first results are awaited. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun NavRouteContent(style: PosterCardStyle, searchState: g1.d3_2<SearchUiState>) {
    LoadingIndicator()
}

/** The search list's start placeholder (nothing typed, no recent searches). */
internal val searchStartContent: Any = composable {
    EmptyState(stringResource(R.string.search_start_title), stringResource(R.string.search_start_subtitle), Icons.Outlined.Search)
}

/** The search list's empty result (the query answered nothing). */
internal val searchNoResultsContent: Any = composable {
    EmptyState(stringResource(R.string.search_no_results_title), stringResource(R.string.search_no_results_subtitle), Icons.Outlined.Search)
}
