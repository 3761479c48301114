package app.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import app.input.CancelHandle
import app.ui3.LiveSearchHit
import app.ui3.SearchResultsModel
import com.sysalin.tv.domain.model.MetaPreview
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * The search route: the first-commit search list ([SearchContentBuilder]) over the view model's state: the query field
 * (focused on open; the view model searches as it is typed, and at once on the keyboard's search key) with the ways on
 * to discover and live TV (the first-commit route table opens its player), then by the state the recent searches or
 * the start placeholder (nothing typed), the suggestions (under two characters), the error, the empty result, or the
 * catalog rows the installed addons answered (first-commit [CatalogRowContent]: a title opens its detail, the row's
 * long press its see-all) with a loading row while addons still answer. The route table gives no Back action: the
 * system back leaves the route.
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
    val uiState = viewModel.state.collectAsState()
    val state = uiState.value
    val fieldFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) { viewModel.loadInitialRows() }
    LaunchedEffect(Unit) { runCatching { fieldFocus.requestFocus() } }
    val searchFor = { query: String ->
        viewModel.handleEvent(QueryChanged(query))
        viewModel.handleEvent(SubmitSearch)
    }
    val openDetail = { item: MetaPreview, addonBaseUrl: String?, _: Int? ->
        onNavigateToDetail(item.id, item.type.toApiString(item.typeName), item.addonBaseUrl ?: addonBaseUrl)
    }
    // The row's long press hands its last item: the row it ends opens its see-all.
    val openSeeAll = { item: MetaPreview, addonBaseUrl: String?, _: Int? ->
        uiState.value.catalogRows.firstOrNull { it.items.lastOrNull() == item && it.addonBaseUrl == addonBaseUrl }
            ?.let { onNavigateToSeeAll(it.catalogId, it.addonId, it.type.toApiString(it.rawType)) }
        Unit
    }
    // The rows' remembered state: scroll positions, first/last item focus and focused index per row key, the focused row.
    val scrollPositions = remember { mutableMapOf<String, g0.f0_2>() }
    val firstItems = remember { mutableMapOf<String, b2.z_2>() }
    val lastItems = remember { mutableMapOf<String, b2.z_2>() }
    val rowIndexes = remember { mutableMapOf<String, Int>() }
    val focusedRowKey = remember { mutableStateOf<String?>(null) }
    val noFocusCallback = remember { mutableStateOf<(String?) -> Unit>({ _ -> }) }
    val liveTv = remember { SearchResultsModel(emptyList<LiveSearchHit>(), false, {}, { null }, null, emptyMap()) }
    val keyboard: CancelHandle? = LocalSoftwareKeyboardController.current
    val buttonFocus = remember { FocusRequester() }
    val listFocus = remember { FocusRequester() }
    val flag = remember { mutableStateOf(false) }
    val rowFocused = remember { mutableStateOf(false) }
    val selectionEnabled = remember { mutableStateOf(false) }
    val rowFocusIndex = remember { mutableStateOf(-1) }
    val columnFocused = remember { mutableStateOf(false) }
    val itemFocused = remember { mutableStateOf(false) }
    val selectedItem = remember { mutableStateOf(-1) }
    val queryVersion = remember { g1.p1_2(0) }
    val rowScroll = remember { g1.p1_2(0) }
    val content = SearchContentBuilder(
        state.query.isEmpty(), state.recentSearches.isNotEmpty(), false, state.query, state.isSearching, state.catalogRows,
        liveTv, state.query.isNotEmpty(), false, fieldFocus, buttonFocus,
        { _: String -> viewModel.handleEvent(SubmitSearch) }, { query: String -> viewModel.handleEvent(QueryChanged(query)) },
        uiState, onNavigateToDiscover, viewModel, flag, onNavigateToLiveTv, listFocus, keyboard, listFocus, flag, flag, flag,
        flag, listFocus, selectionEnabled, flag, searchFor, flag, state.cardStyle, scrollPositions, firstItems, lastItems,
        rowFocused, rowIndexes, { key: String -> focusedRowKey.value = key }, openDetail, openSeeAll, noFocusCallback,
        noFocusCallback, focusedRowKey, queryVersion, rowFocusIndex, columnFocused, itemFocused, rowScroll, selectedItem,
    )
    LazyColumn { content(this) }
}

/**
 * The search bar, in the form its restart lambda ([PlayerControlsUpdater]) calls it: the query field
 * ([query], focused through [fieldFocus]; typing calls [onQueryChange], the keyboard's search key
 * hides the [keyboard] and calls [onSearch] with the query), "Searching…" while [isSearching], the
 * search button (as the search key) and the clear button ([onClear]; the search list's empties the
 * query through [onQueryChange]), and the ways on to discover ([onDiscover]), live TV ([onLiveTv])
 * and back ([onBack], shown when given). The other arguments keep the form of the call.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
fun renderSearchBar(
    modifier: w1.q_2?, query: String?, isSearching: Boolean, fieldFocus: b2.z_2?, buttonFocus: b2.z_2?,
    onQueryChange: Function1<Any?, *>?, onSearch: Function1<Any?, *>?, onClear: Function0<*>?, isBuffering: Boolean,
    isLocked: Boolean, speed: Float, onDiscover: Function0<*>?, onLiveTv: Function0<*>?, onBack: Function0<*>?,
    subtitleState: b2.z_2?, showControls: Boolean, keyboard: x2.m2_2?, audioState: b2.z_2?, forceShow: Boolean,
    composer: g1.Composer, changed: Int,
) {
    composer.startRestartGroup(0x1b5e4c27)
    invokeComposable({
        val submit = {
            (keyboard as? x2.m1_2)?.a()
            onSearch?.invoke(query.orEmpty())
        }
        Text("Search: " + query.orEmpty())
        BasicTextField(
            value = query.orEmpty(),
            onValueChange = { onQueryChange?.invoke(it) },
            modifier = if (fieldFocus != null) Modifier.focusRequester(fieldFocus) else Modifier,
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { submit() }),
        )
        if (isSearching) Text("Searching…")
        Button(onClick = { submit() }) { Text("Search") }
        Button(onClick = { onClear?.invoke() }) { Text("Clear") }
        Button(onClick = { onDiscover?.invoke() }) { Text("Discover") }
        Button(onClick = { onLiveTv?.invoke() }) { Text("Live TV") }
        if (onBack != null) Button(onClick = { onBack.invoke() }) { Text("Back") }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        PlayerControlsUpdater(
            modifier, query, isSearching, fieldFocus, buttonFocus, onQueryChange, onSearch, onClear, isBuffering, isLocked, speed,
            onDiscover, onLiveTv, onBack, subtitleState, showControls, keyboard, audioState, forceShow, changed,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}

/** The focus targets of the search screen ([SearchFocusTarget] names the four). */
abstract class SearchScreen {
    companion object {
        /**
         * The search route in compiled form: while [shown], its [content] with the view model. Restart:
         * [SearchComposeLambda] 0.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun SearchRoute(viewModel: SearchViewModel, shown: Boolean, content: Function3<*, *, *, *>, composer: g1.n_2, changed: Int) {
            composer.startRestartGroup(0x6e2d9a16)
            invokeComposable({ if (shown) (content as Function3<Any?, Any?, Any?, Any?>).invoke(viewModel, currentComposer, 0) }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                SearchComposeLambda(viewModel, shown, content, changed, 0) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * The search results in compiled form: [label] (while [showHeader]), a card per title of [items] in
         * [cardLayout]'s size that hands it to [onItemClick], the first taking focus from [focusRequester], and the
         * loading indicator while [loading]. The other values keep the form of the call. Restart: [SearchResultsLambda].
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
        fun SearchResults(
            items: List<*>, cardLayout: components.CardLayout, selection: Set<*>?, secondary: Set<*>?,
            focusRequester: b2.z_2?, columns: Int, loading: Boolean, action: Function0<*>?, onItemClick: Function1<Any?, *>,
            count: Int, showHeader: Boolean, showFooter: Boolean, extra: Function0<*>?, onItemFocus: Function2<*, *, *>?,
            onSelect: Function1<*, *>?, label: String?, composer: g1.n_2, changed: Int, defaults: Int,
        ) {
            composer.startRestartGroup(0x6e2d9a15)
            invokeComposable({
                Column {
                    if (showHeader && label != null) Text(label)
                    for ((i, item) in items.withIndex()) {
                        val size = Modifier.size(cardLayout.width.dp, cardLayout.height.dp)
                        val card = if (i == 0 && focusRequester != null) size.focusRequester(focusRequester) else size
                        Button(onClick = { onItemClick.invoke(item) }, modifier = card) {
                            Text((item as? com.sysalin.tv.domain.model.MetaPreview)?.name.orEmpty())
                        }
                    }
                    if (loading) components.LoadingIndicator()
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                SearchResultsLambda(
                    items, cardLayout, selection, secondary, focusRequester, columns, loading, action, onItemClick, count,
                    showHeader, showFooter, extra, onItemFocus, onSelect, label, changed, defaults,
                ) as Function2<CompositionComposer, Int, Unit>
            )
        }
    }
}
