package app.ui.helpers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.lazylayout.LazyListState
import app.tmdb.CatalogState
import app.tmdb.MediaKind
import app.ui4.MetaPreviewCard
import app.ui4.PosterCardStyle
import retry.FocusRequester2

/**
 * One rail of the TMDB entity page (EntityRailItemContent): its title, its titles as cards in [listState]'s row and,
 * while TMDB has more, a button for the next page ([rowHeader] with the rail). A card shows its preview when
 * its id is in [ids] (TV rails) or [otherIds]; the card of [value] shows selected. A click goes to
 * [selectionHandler] with the title; a focused card first runs [onFocus] and records its index ([onRetry]).
 * The card at [initialIndex] holds [focusRequester], which takes focus when [shouldRequestFocus]
 * ([onRequestFocus] then).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun MetaDetailsContent(
    catalog: CatalogState,
    focusRequester: FocusRequester2?,
    shouldRequestFocus: Boolean,
    listState: LazyListState,
    continuationState: MutableMap<String, Any?>,
    initialIndex: Int,
    style: PosterCardStyle,
    ids: Set<String>,
    otherIds: Set<String>,
    value: String?,
    onValueChange: Int,
    onRequestFocus: () -> Unit,
    onFocus: () -> Unit,
    onRetry: (Any?) -> Any?,
    selectionHandler: (Any?) -> Any?,
    rowHeader: (Any?) -> Unit,
    selectionStateHandler: (Any?, Any?) -> Unit,
) {
    LaunchedEffect(shouldRequestFocus) {
        if (shouldRequestFocus && focusRequester?.requestFocus() == true) onRequestFocus()
    }
    val previewIds = if (catalog.mediaType == MediaKind.TV) ids else otherIds
    Column {
        Text(catalog.mediaType.value + " · " + catalog.source.value)
        LazyRow(state = listState) {
            items(catalog.items.size) { index ->
                val item = catalog.items[index]
                MetaPreviewCard(
                    item = item,
                    onClick = { selectionHandler(item) },
                    style = style,
                    showPreview = item.id in previewIds,
                    selected = item.id == value,
                    focusRequester = if (index == initialIndex) focusRequester else null,
                    onFocused = { onFocus(); onRetry(index) },
                )
            }
        }
        if (catalog.hasNext && !catalog.isLoading) Button(onClick = { rowHeader(catalog) }) { Text("More") }
    }
}
