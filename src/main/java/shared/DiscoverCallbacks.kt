package shared

import app.search.DiscoverCatalog
import app.search.DiscoverComposables
import app.search.DiscoverLoadMoreState
import app.search.DiscoverUiState
import app.search.SearchViewModel
import app.search.items
import app.ui4.PosterCardStyle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaPreview

/*
 * The callbacks and content blocks of the discover screen (app.search.DiscoverComposables): each
 * class is one lambda of the screen, built once per slot and kept in the composer.
 */

/** A long press on a discover title: the screen's item action with the chosen catalog's addon. */
class CatalogItemCallback(
    private val onItemAction: Function2<Any?, Any?, Unit>?,
    private val selectedCatalog: DiscoverCatalog?,
    private val id: Int,
) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        onItemAction?.invoke(item, selectedCatalog?.addonBaseUrl)
    }
}

/** Recomposes the load-more footer with the same arguments. */
class ComposableRestart(
    private val state: DiscoverLoadMoreState?,
    private val posterCardStyle: PosterCardStyle,
    private val modifier: w1.q_2,
    private val focusRequester: b2.z_2?,
    private val onFocused: Function0<Unit>,
    private val onClick: Function0<Unit>,
    private val changed: Int,
    private val id: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, force: Any?) {
        DiscoverComposables.LoadMoreFooter(
            state, posterCardStyle, modifier, focusRequester, onFocused, onClick, composer as g1.n_2,
            updateChangedFlags(changed or 1),
        )
    }
}

/** Opening a title's detail page: remembers that the screen was left, then navigates. */
class DetailNavigationCallback(
    private val onNavigateToDetail: (String, String, String?) -> Unit,
    private val hasNavigatedAway: g1.i1_2<*>,
    private val id: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemId: Any?, itemType: Any?, addonBaseUrl: Any?) {
        (hasNavigatedAway as g1.i1_2<Any?>).value = true
        onNavigateToDetail(itemId as String, itemType as String, addonBaseUrl as String?)
    }
}

/** An option picked in a filter menu: the menu closes, then the choice is handed on. */
class FilterSelectCallback(
    private val onSelect: Function1<Any?, Unit>,
    private val expandedFilter: g1.i1_2<*>,
    private val id: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (expandedFilter as g1.i1_2<Any?>).value = null
        onSelect(value)
    }
}

/** The footer takes focus only while it shows something (a label or a button). */
class FocusChangeCallback(
    private val state: DiscoverLoadMoreState?,
    private val id: Int,
) : Function1<Any?, Unit> {
    override fun invoke(properties: Any?) {
        (properties as FocusProperties).canFocus = state != null && state != DiscoverLoadMoreState.NONE
    }
}

/** Runs [onFocused] when the element gains focus. */
class FocusEventCallback(
    private val id: Int,
    private val onFocused: Function0<Unit>,
) : Function1<Any?, Unit> {
    override fun invoke(focusState: Any?) {
        if ((focusState as b2.h0_2).isFocused) onFocused()
    }
}

/**
 * A focus requester callback: 10 gives the requester as the grid's focus-restore fallback, any
 * other id moves focus to it (e.g. back from the grid to the type filter).
 */
class FocusRequestCallback(
    private val requester: b2.z_2,
    private val id: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        if (id == 10) return requester
        runCatching { requester.requestFocus() }
        return Unit
    }
}

/** The footer button's label ("load more" / "loading"), centred in the card. */
class FooterLabelContent(
    private val id: Int,
    private val shape: Any?,
    private val depthStyle: Any?,
    private val state: DiscoverLoadMoreState?,
    private val label: String,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        invokeComposable({
            Box(modifier = Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
                if (label.isNotEmpty()) Text(label)
            }
        }, composer as g1.n_2, changed as Int)
    }
}

/** A click on a discover title opens its detail page from the chosen catalog's addon. */
class ItemClickCallback(
    private val onNavigateToDetail: (String, String, String?) -> Unit,
    private val selectedCatalog: DiscoverCatalog?,
    private val id: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(item: Any?, index: Any?) {
        val preview = item as MetaPreview
        onNavigateToDetail(preview.id, preview.apiType, preview.addonBaseUrl ?: selectedCatalog?.addonBaseUrl)
    }
}

/** A discover title gained focus: its index is kept (for focus restore) and its meta loaded ahead. */
class ItemFocusCallback(
    private val focusedItemIndex: g1.i1_2<*>,
    private val uiState: g1.d3_2<*>,
    private val viewModel: SearchViewModel,
    private val id: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Any?) {
        val position = (index as Number).toInt()
        (focusedItemIndex as g1.i1_2<Any?>).value = position
        val item = (uiState.value as DiscoverUiState).items.getOrNull(position) ?: return
        viewModel.ensureMetaLoaded(item.id, item.apiType)
    }
}

/** Discover loads its catalogs once it is shown somewhere (the location is not OFF). */
class LocationChangeEffect(
    private val id: Int,
    private val viewModel: SearchViewModel,
    private val uiState: g1.d3_2<*>,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if ((uiState.value as DiscoverUiState).discoverLocation != com.sysalin.tv.domain.model.DiscoverLocation.OFF) {
            viewModel.loadInitialRows()
        }
    }
}

/** When another catalog (type, catalog or genre) is shown, the grid goes back to its top. */
class ScrollEffect(
    private val id: Int,
    private val gridState: h0.c0_2,
    private val previousKey: g1.i1_2<*>,
    private val catalogKey: String?,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (previousKey.value != catalogKey) {
            (previousKey as g1.i1_2<Any?>).value = catalogKey
            gridState.scrollToItem(0, 0)
        }
    }
}

/** Clears the "restore focus" flag once the grid restored focus. */
class StateResetCallback(
    private val id: Int,
    private val state: g1.i1_2<*>,
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as g1.i1_2<Any?>).value = false
    }
}

/** A prebuilt content block of the discover screen that draws nothing of its own. */
class StaticContent(private val id: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) {}
}

/** A prebuilt slot block (with its scope) of the discover screen that draws nothing of its own. */
class StaticSlotContent(private val id: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {}
}

/** Opens or closes a filter menu: the opposite of its state when the callback was built. */
class ToggleCallback(
    private val id: Int,
    private val onExpandedChange: Function1<Any?, Unit>,
    private val expanded: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        onExpandedChange(!expanded)
    }
}

/** A long press on a title opens the poster options of the view model (library, watched, lists). */
class ViewModelItemCallback(
    private val viewModel: SearchViewModel,
    private val id: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(item: Any?, addonBaseUrl: Any?) {
        viewModel.detailRepository.show(item as MetaPreview, addonBaseUrl as String?)
    }
}
