/*
 * Renders one catalog rail, chosen by index, keyed by its source id and catalog id. Scroll states
 * and expanded states are kept in the shared maps under that key, so a rail that leaves and
 * re-enters the layout gets the same state back. Only the selected rail receives the current query
 * and count, and only the first rail can take initial focus. The other callbacks are wrapped with
 * the section key so that events report which rail sent them.
 */
package app.catalog

import androidx.compose.runtime.Composable
import app.lazylayout.LazyListState
import app.lazylayout.LazyMeasureState
import app.lazylayout.MeasureRange
import app.player.ActionCallback2
import app.tmdb.CatalogState
import app.ui.IndexedItemInvoker
import app.ui.helpers.MetaDetailsContent
import app.ui4.PosterCardStyle
import app.util.StringUtils
import g1.MutableIntState
import g1.MutableState
import retry.FocusRequester2

class EntityRailItemContent(
    private val items: List<CatalogState>,
    private val scrollPositions: Map<String, Int>,
    private val firstState: FocusRequester2,
    private val scrollStates: MutableMap<String, LazyListState>,
    private val expandedStates: MutableMap<String, MutableMap<String, Any?>>,
    private val style: PosterCardStyle,
    private val ids: Set<String>,
    private val otherIds: Set<String>,
    private val focused: MutableState<Boolean>,
    private val query: MutableState<Any?>,
    private val selectedKey: MutableState<Any?>,
    private val onAction: (String, String, String?) -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val onReorder: (Any?, Any?) -> Unit,
    private val count: MutableIntState,
) {
    @Composable
    operator fun invoke(range: MeasureRange, index: Int) {
        val catalog = items[index]
        val sectionKey = StringUtils.joinKey(catalog.source.id, "_", catalog.catalog.id)
        // A section with no saved position starts at item 0.
        val initialIndex = scrollPositions[sectionKey] ?: 0
        // When no key is selected yet (null), every rail counts as selected.
        val isSelected = selectedKey.value?.let { it == sectionKey } ?: true
        val focusRequester = if (index == 0) firstState else null
        // The first rail asks for focus only while focused is false and no query is set. Every
        // other rail never asks.
        val shouldRequestFocus =
            if (index == 0) !focused.value && query.value == null else false
        // The state is built only once per key, from the saved position at that moment. Later
        // changes to scrollPositions do not move a state that already exists.
        val listState = scrollStates.getOrPut(sectionKey) {
            LazyListState(initialIndex, 0, LazyMeasureState())
        }
        val continuationState = expandedStates.getOrPut(sectionKey) { mutableMapOf() }
        // Unselected rails get a null query and a count of 0, so only one rail at a time shows the
        // live input.
        val input = if (isSelected) query.value as String? else null
        val valueState = if (isSelected) count.intValue else 0
        MetaDetailsContent(
            catalog = catalog,
            focusRequester = focusRequester,
            shouldRequestFocus = shouldRequestFocus,
            listState = listState,
            continuationState = continuationState,
            initialIndex = initialIndex,
            style = style,
            ids = ids,
            otherIds = otherIds,
            value = input,
            onValueChange = valueState,
            onRequestFocus = AddonSyncLambda(focused),
            onFocus = ActionCallback2(query, selectedKey, 11),
            onRetry = IndexedItemInvoker(scrollPositions, sectionKey, 8),
            selectionHandler = SelectionHandler(sectionKey, onAction, query, selectedKey),
            rowHeader = onSelect,
            selectionStateHandler = onReorder,
        )
    }
}
