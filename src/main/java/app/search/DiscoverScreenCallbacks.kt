/*
 * Supplies the discover screen's callbacks: a "load more" action that only sends
 * LoadPendingResults to the search view model, and two restart functions that call DiscoverScreen
 * or DiscoverContent again with the arguments captured when they were built. Both restart classes
 * take a composer and a second argument. They cast the composer to g1.n_2, do not read the second
 * argument, and pass their captured changed flags with the lowest bit set.
 */
package app.search

import androidx.compose.runtime.updateChangedFlags
import app.ui4.PosterCardStyle

/** A discover filter choice (0 type, 1 catalog, 2 genre) is the first-commit [DiscoverSelectHandler]. */
typealias ViewModelFilterCallback = DiscoverSelectHandler

/** "Load more": the titles fetched ahead are shown, else the next page is asked for. */
class ViewModelActionCallback(
    private val viewModel: SearchViewModel,
    private val id: Int,
) : Function0<Unit> {
    override fun invoke() {
        // The view model's handler chooses between showing the buffered titles and asking for the
        // next page; this callback makes no choice.
        viewModel.handleEvent(LoadPendingResults)
    }
}

/** Recomposes the discover screen with the view model it used. */
class DiscoverScreenRecompose(
    private val viewModel: DiscoverViewModel?,
    private val isSearchActive: Boolean,
    private val onNavigateToDetail: (String, String, String?) -> Unit,
    private val changed: Int,
    private val id: Int,
) : Function2<Any?, Any?, Unit> {
    /**
     * A composer of any other type than g1.n_2 makes the cast throw ClassCastException.
     */
    override fun invoke(composer: Any?, force: Any?) {
        // Setting bit 0 of the captured flags before updateChangedFlags makes Compose treat this
        // call as a forced recomposition.
        DiscoverComposables.DiscoverScreen(viewModel, isSearchActive, onNavigateToDetail, composer as g1.n_2, updateChangedFlags(changed or 1))
    }
}

/** Recomposes the discover content (filters and grid) with the same arguments. */
class DiscoverContentRecompose(
    private val uiState: DiscoverUiState,
    private val posterCardStyle: PosterCardStyle,
    private val moreSources: Set<*>?,
    private val activeCues: Set<*>?,
    private val isSearchActive: Boolean,
    private val firstItemFocusRequester: b2.z_2,
    private val focusIndex: Int,
    private val shouldRestoreFocus: Boolean,
    private val suppressFilterFocus: Boolean,
    private val onRestoreFocusedItemHandled: Function0<Unit>,
    private val onNavigateToDetail: (String, String, String?) -> Unit,
    private val onDiscoverItemFocused: Function1<Any?, Unit>,
    private val onSelectType: Function1<Any?, Unit>,
    private val onSelectCatalog: Function1<Any?, Unit>,
    private val onSelectGenre: Function1<Any?, Unit>,
    private val onLoadMore: Function0<Unit>,
    private val onCatalogItemAction: Function2<Any?, Any?, Unit>?,
    private val modifier: w1.q_2,
    private val changed: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, force: Any?) {
        // The arguments go in the same order as the constructor fields, so the content is redrawn
        // with the state captured at its last composition.
        DiscoverComposables.DiscoverContent(
            uiState, posterCardStyle, moreSources, activeCues, isSearchActive, firstItemFocusRequester, focusIndex,
            shouldRestoreFocus, suppressFilterFocus, onRestoreFocusedItemHandled, onNavigateToDetail, onDiscoverItemFocused,
            onSelectType, onSelectCatalog, onSelectGenre, onLoadMore, onCatalogItemAction, modifier, composer as g1.n_2,
            updateChangedFlags(changed or 1),
        )
    }
}
