/*
 * Renders one catalog row item inside a lazy list. For the given index it takes the MetaPreview
 * and checks whether the row's shared focus requester belongs on this item. It also finds or
 * creates that item's own focus requester in focusRequesters. It builds remembered click,
 * long-click and focus handlers, applies any title or subtitle override for the item's id, and
 * passes everything to CatalogPosterCard. The class only holds row-level inputs, and invoke does
 * all the per-item work.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.common.createEntry
import app.focus.FocusTargetCheck
import app.ui4.CardRenderers.resolveItemKey
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview

class CatalogItemContent(
    val items: List<MetaPreview>,
    val focusRequester: b2.z_2?,
    val focusRequesters: Map<String, b2.z_2>,
    val row: CatalogRow,
    val titleOverrides: Map<String, String>,
    val subtitleOverrides: Map<String, String>,
    val baseModifier: Modifier,
    val cardSize: CardSize,
    val showTitles: Boolean,
    val showBadge: Boolean,
    val focusOwner: State<*>,
    val enabled: Boolean,
    val rowIndex: Int,
    val showLabels: Boolean,
    val showWatched: Boolean,
    val focusedItemState: g1.p1_2,
    val keys: List<Any?>,
    val leadingIcon: g1.i1_2<*>,
    val trailingIcon: g1.i1_2<*>,
    val sourceKey: String,
    val onClickState: g1.i1_2<*>,
    val onLongClickState: g1.i1_2<*>,
    val onItemClick: g1.i1_2<*>,
    val onItemFocus: g1.i1_2<*>,
    val onPosterBind: g1.i1_2<*>,
    val isPreviewEnabled: g1.i1_2<*>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing throws if index is outside items, so the caller must pass an index below
        // items.size.
        val meta = items[index]

        // Decides whether the shared focus requester is attached to this item
        val isFocusTarget = remember(focusRequester, index) {
            // Keyed on focusRequester and index, so a new requester or position rebuilds the
            // derived state. Readers recompose only when the check's result changes.
            derivedStateOf(FocusTargetCheck(focusedItemState, focusRequester, index))
        }

        // Each item gets its own requester, created on first use
        val resolvedKey = resolveItemKey(
            keys, leadingIcon, trailingIcon, sourceKey, row, index, meta
        )
        // A missing key goes to createEntry with the same key and map, and the item uses whatever
        // requester that call returns.
        val itemFocusRequester = focusRequesters[resolvedKey]
            ?: createEntry(resolvedKey, focusRequesters)

        // Placeholders are recognised only by this id prefix.
        val isPlaceholder = meta.id.startsWith("__placeholder_")
        // A placeholder at index 0 is treated like a normal item. Only later placeholders get the
        // placeholder focus properties. For example, with placeholders at indexes 0 and 2, only
        // index 2 is skipped.
        val shouldSkip = isPlaceholder && index > 0

        // Rebuilt only when the item id or the row's addon base URL changes. The click and
        // long-click actions differ only in the state they hold and in the trailing 0 or 1.
        val itemClick = remember(meta.id, row.addonBaseUrl) {
            PreviewAction(isPlaceholder, meta, row, onClickState, 0)
        }
        val itemLongClick = remember(meta.id, row.addonBaseUrl) {
            PreviewAction(isPlaceholder, meta, row, onLongClickState, 1)
        }
        // Remembered by index alone, so a later change to focusedItemState or the callbacks at the
        // same index keeps the handler built first.
        val itemFocus = remember(index) {
            ItemFocusHandler(focusedItemState, index, onItemClick, onItemFocus)
        }
        val customTitle = titleOverrides[meta.id]
        val customSubtitle = subtitleOverrides[meta.id]

        // The cast checks only that the value is a function object, not its parameter types.
        @Suppress("UNCHECKED_CAST")
        val onPosterBound = onPosterBind.value as ((MetaPreview) -> Unit)

        // Evaluated on every composition of this item for the current meta, not remembered.
        @Suppress("UNCHECKED_CAST")
        val previewEnabled = (isPreviewEnabled.value as ((MetaPreview) -> Boolean)).invoke(meta)

        // Placeholders after the first one get their own focus properties
        val placeholderModifier = if (shouldSkip) {
            b2.d_2.b(Modifier, PlaceholderFocusProperties.instance)
        } else {
            Modifier
        }
        val modifierWithSize = baseModifier.then(placeholderModifier)
        // Reading the value ties this composition to the derived focus check. The !! requires
        // focusRequester to be non-null whenever the check reports true.
        val finalModifier = if (isFocusTarget.value) {
            modifierWithSize.then(b2.d_2.d(Modifier, focusRequester!!))
        } else {
            modifierWithSize.then(Modifier)
        }

        // Arguments are positional, so their order must match CatalogPosterCard's parameter list.
        CatalogPosterCard(
            meta,
            finalModifier,
            itemFocusRequester,
            cardSize,
            showTitles,
            showBadge,
            focusOwner,
            enabled,
            rowIndex,
            showLabels,
            showWatched,
            customTitle,
            customSubtitle,
            onPosterBound,
            previewEnabled,
            itemFocus,
            itemLongClick,
            itemClick
        )
    }
}
