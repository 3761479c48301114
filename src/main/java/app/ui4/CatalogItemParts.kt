package app.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.common.createEntry
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

/** A catalog card's size: the poster style. */
typealias CardSize = PosterCardStyle

/** A catalog card's click (kind 0) or long click (kind 1): hands [meta] to the callback [state] holds; placeholders do nothing. */
class PreviewAction(
    private val placeholder: Boolean,
    private val meta: MetaPreview,
    private val row: CatalogRow,
    private val state: g1.i1_2<*>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (!placeholder) (state.value as (MetaPreview) -> Unit).invoke(meta)
    }
}

/** A catalog card gained focus: records [index] as the focused one and hands it to the focus callback [onItemFocus] holds. */
class ItemFocusHandler(
    private val focusedIndex: g1.p1_2,
    private val index: Int,
    private val onItemClick: g1.i1_2<*>,
    private val onItemFocus: g1.i1_2<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        focusedIndex.intValue = index
        (onItemFocus.value as (Int) -> Unit).invoke(index)
    }
}

/** Placeholders past the first cannot take focus. */
object PlaceholderFocusProperties : (FocusProperties) -> Unit {
    val instance get() = this
    override fun invoke(properties: FocusProperties) {
        properties.canFocus = false
    }
}

/** The key of [item] in a catalog row list: [CardRenderers.itemKey] at its place in [row]. */
fun catalogItemKey(item: MetaPreview, items: List<*>, focusState: Any?, restoreState: Any?, sourceKey: String, row: CatalogRow): Any =
    CardRenderers.itemKey(items, focusState, restoreState, sourceKey, row, row.items.indexOf(item), item)

/** A catalog row's poster card: the grid poster with the overridden title, focus requester, focus and click callbacks. */
@Composable
fun CatalogPosterCard(
    meta: MetaPreview,
    modifier: Modifier,
    focusRequester: b2.z_2,
    cardSize: CardSize,
    showTitles: Boolean,
    showBadge: Boolean,
    focusOwner: State<*>,
    enabled: Boolean,
    rowIndex: Int,
    showLabels: Boolean,
    showWatched: Boolean,
    customTitle: String?,
    customSubtitle: String?,
    onPosterBound: (MetaPreview) -> Unit,
    previewEnabled: Boolean,
    onFocus: () -> Unit,
    onLongClick: () -> Unit,
    onClick: () -> Unit,
) {
    val item = if (customTitle != null) meta.copy(name = customTitle) else meta
    onPosterBound(meta)
    components.PosterCard(item, cardSize, modifier.focusRequester(focusRequester), onFocus, onClick, onLongClick, showTitles)
}

/** The loading placeholder at a catalog row's end: an empty card of the row's size. */
@Composable
fun CatalogRowLoadingItem(cardSize: CardSize, shape: RoundedCornerShape) {
    Box(Modifier.width(cardSize.width.dp).height(cardSize.height.dp))
}

/** The See All button at a catalog row's end, of the row's card size. */
@Composable
fun CatalogRowSeeAllItem(cardSize: CardSize, modifier: Modifier, shape: RoundedCornerShape, onSeeAll: () -> Unit, label: String) {
    Button(onClick = onSeeAll, modifier = modifier.width(cardSize.width.dp).height(cardSize.height.dp)) {
        Text(label)
    }
}

/** A catalog row list's entry in [CatalogRowContent]'s order: the [CatalogPosterCard] of [item], its requester kept in [keys] under its key, focus recorded in [focusedIndexState]. */
@Composable
fun CatalogItemContent(
    item: MetaPreview, focusRequester: FocusRequester, titleOverrides: Map<*, *>, row: CatalogRow, subtitleOverrides: Map<*, *>,
    keys: Map<*, *>, baseModifier: Modifier, cardStyle: PosterCardStyle, showTitles: Boolean, showBadge: Boolean, watchedState: State<*>,
    showLabels: Boolean, rowIndex: Int, showWatched: Boolean, isPreviewEnabled: Boolean, focusedIndexState: MutableIntState, items: List<*>,
    itemFocusState: MutableState<*>, restoreFocusState: MutableState<*>, sourceKey: String, pendingFocusState: MutableState<*>,
    lastFocusedState: MutableState<*>, previewItemState: MutableState<*>, previewJobState: MutableState<*>, trailerState: MutableState<*>,
    expandedState: MutableState<*>,
) {
    val index = row.items.indexOf(item)
    val key = catalogItemKey(item, items, itemFocusState, restoreFocusState, sourceKey, row)
    val requester = remember(key) { keys[key] as b2.z_2? ?: createEntry<b2.z_2>(key, keys) }
    CatalogPosterCard(
        item, baseModifier, requester, cardStyle, showTitles, showBadge, watchedState, true, rowIndex, showLabels, showWatched,
        titleOverrides[item.id] as String?, subtitleOverrides[item.id] as String?, {}, isPreviewEnabled,
        { focusedIndexState.intValue = index }, {}, {},
    )
}
