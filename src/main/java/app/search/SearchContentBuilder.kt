/*
 * Builds the search screen's lazy list by adding items to a LazyLayoutBuilder in a fixed order:
 * the search input first, then one content branch. The branch is chosen from searchStarted, the
 * query length, isSearchPending and the current SearchUiState. Every piece of state and every
 * callback is captured at construction and handed on to the composables it registers, so invoking
 * the class only decides which items appear and under which keys. The SearchUiState in searchState
 * is cast at each read, and its isSearching flag is combined with isSearchPending to tell a
 * running search from a finished one.
 */
package app.search

import app.compose.FlagEvent
import app.input.CancelHandle
import app.player.IndexMapper
import app.player.IndexedItemMapper
import app.player.ItemKeyFunction
import app.lazylayout.LazyLayoutBuilder
import app.ui3.SearchResultsModel
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import g1.d3_2
import g1.i1_2
import g1.p1_2
import retry.FocusRequester2

/**
 * Implements Function1 so an instance can be used wherever a (LazyLayoutBuilder) -> Unit is
 * expected; its fields are read only inside invoke and the item lambdas it creates.
 */
class SearchContentBuilder(
    val searchStarted: Boolean,
    val hasRecentSearches: Boolean,
    val showLiveTv: Boolean,
    val query: String,
    val isSearchPending: Boolean,
    val results: List<CatalogRow>,
    val liveTvState: SearchResultsModel<*>,
    val showClear: Boolean,
    val showKeyboard: Boolean,
    val focusRequester: FocusRequester2,
    val keyboardState: b2.z_2,
    val onSearchSubmit: (String) -> Unit,
    val onRecentClick: (String) -> Unit,
    val searchState: d3_2<SearchUiState>,
    val onRetry: () -> Unit,
    val viewModel: SearchViewModel,
    val pagingState: i1_2<*>,
    val onClear: () -> Unit,
    val listState: FocusRequester2,
    val navigator: CancelHandle?,
    val scrollState: FocusRequester2,
    val historyState: i1_2<*>,
    val channelState: i1_2<*>,
    val filterState: i1_2<*>,
    val sortState: i1_2<*>,
    val lazyListState: b2.z_2,
    val selectionState: i1_2<Boolean>,
    val visibleState: i1_2<*>,
    val onItemClick: (String) -> Unit,
    val errorState: i1_2<*>,
    val scope: PosterCardStyle,
    val pageItems: MutableMap<String, g0.f0_2>,
    val itemLabels: MutableMap<String, b2.z_2>,
    val itemTypes: MutableMap<String, b2.z_2>,
    val loadingState: i1_2<Boolean>,
    val itemKeys: MutableMap<String, Int>,
    val onLongPress: (String) -> Unit,
    val itemContent: (MetaPreview, String?, Int?) -> Unit,
    val headerContent: (MetaPreview, String?, Int?) -> Unit,
    val countState: d3_2<(String?) -> Unit>,
    val totalState: d3_2<(String?) -> Unit>,
    val pendingState: i1_2<String?>,
    val sortOrder: p1_2,
    val emptyState: i1_2<Int>,
    val footerState: i1_2<Boolean>,
    val badgeState: i1_2<Boolean>,
    val selectedState: p1_2,
    val hintState: i1_2<Int>,
) : Function1<LazyLayoutBuilder, Unit> {
    // Each call only appends items to the given builder, so items appear in the order these calls
    // run.
    override operator fun invoke(p1: LazyLayoutBuilder) {
        val lazyListScope = p1
        lazyListScope.addItem(
            "search_input",
            composable {
                // Added under the fixed key search_input before any branch, so the input stays
                // first whatever state follows.
                DiscoverItemContent(showClear, showLiveTv, showKeyboard, focusRequester, keyboardState, onSearchSubmit, onRecentClick, searchState, onRetry, viewModel, pagingState, onClear, listState, navigator, hasRecentSearches, scrollState, historyState, channelState, filterState, sortState, lazyListState, selectionState, visibleState)
            },
        )

        // ── Content based on state ──
        if (searchStarted) {
            // While searchStarted is true, neither live TV nor result rows are added; only the
            // recent-search list or the cached start item appears.
            if (hasRecentSearches) {
                lazyListScope.addItem(
                    "recent_searches",
                    composable {
                        SettingsScreenContent(onItemClick, viewModel, scrollState, keyboardState, searchState, errorState)
                    },
                )
            } else {
                lazyListScope.addItem("search_start", DiscoverComposables.cachedLambdaA)
            }
        } else {
            if (showLiveTv) {
                // Live TV results are placed above the query-dependent content, and only when
                // showLiveTv is set.
                lazyListScope.addItem(
                    "live_tv_results",
                    composable {
                        SearchHeaderSection(liveTvState, lazyListState, keyboardState)
                    },
                )
            }
            // Query too short and nothing pending
            if (query.length < 2 && !isSearchPending) {
                // Uses a null key; for example, a one-character query such as "a" with no pending
                // search shows this prompt instead of results.
                lazyListScope.addItem(
                    null,
                    composable {
                        SearchPromptContent(hasRecentSearches, onItemClick, viewModel, scrollState, keyboardState, searchState, errorState)
                    },
                )
            } else {
                val allResults = results
                val focusTarget = scope
                val isSearching = isSearchPending

                // Since && binds before ||, this reads as (neither flag reports searching) or
                // (rows exist); a pending search with three rows still enters, while a pending
                // search with zero rows falls to the placeholder branch.
                if (!isSearching && !(searchState.value as SearchUiState).isSearching || allResults.isNotEmpty()) {
                    // The error item is shown only when the state holds no catalog rows; if rows
                    // exist, the error is ignored and the rows are rendered.
                    if ((searchState.value as SearchUiState).error != null && (searchState.value as SearchUiState).catalogRows.isEmpty()) {
                        lazyListScope.addItem(
                            null,
                            composable {
                                SettingsTextColumn(viewModel, searchState)
                            },
                        )
                    } else if (!(searchState.value as SearchUiState).isSearching && !isSearching && allResults.isEmpty() && liveTvState.hits.isEmpty()) {
                        // Reached only when nothing is searching and both result rows and live TV
                        // hits are empty, so live TV hits alone suppress the empty item.
                        lazyListScope.addItem(null, DiscoverComposables.cachedLambdaB)
                    } else {
                        // Adds one keyed item per CatalogRow; keys, content types and row content
                        // are all derived from the same allResults list.
                        lazyListScope.addKeyedIntervalItems(
                            itemCount = allResults.size,
                            key = IndexedItemMapper(ItemKeyFunction(13), allResults, 14)::invoke,
                            contentType = IndexMapper(allResults, 17),
                            itemContent =
                                CatalogRowContent(allResults, pageItems, itemLabels, itemTypes, showLiveTv, lazyListState, keyboardState, loadingState, viewModel, itemKeys, onLongPress, itemContent, headerContent, focusTarget, countState, totalState, searchState, pendingState, sortOrder, selectionState, emptyState, footerState, badgeState, selectedState, hintState),
                        )

                        // While either flag still reports searching, a loading item is appended
                        // after the rows, so partial results show together with a loader.
                        if ((searchState.value as SearchUiState).isSearching || isSearching) {
                            lazyListScope.addItem(
                                "search_loading_more",
                                composable {
                                    SettingsBodyText(focusTarget, searchState)
                                },
                            )
                        }
                    }
                } else {
                    // Still searching with no results yet
                    lazyListScope.addIntervalItems(
                        itemCount = 2,
                        itemFactory = FlagEvent(5),
                        itemContent = composable {
                            // Adds two items built with FlagEvent(5) as the factory, and they fill
                            // the list until the first rows arrive.
                            NavRouteContent(focusTarget, searchState)
                        },
                    )
                }
            }
        }
    }
}
