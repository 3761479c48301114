/*
 * Works as the content lambda of a lazy list. Once built with a row and its settings, the instance
 * is invoked with a LazyListScope and adds that row's items there. Only row, itemFocusRequesters,
 * the two card sizes and onItemClick are kept as properties. The focus lookup runs as each item is
 * composed, and the click handler runs when a card is clicked.
 */
package app.home3

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The items of a poster row ([PosterCardContent]): one card per item of [row], keyed by its id, [cardWidth] by
 * [cardHeight] dp, a button with the item's name handing the item to [onItemClick], taking focus from the item's
 * requester in [itemFocusRequesters]. The other values keep the form of the call.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class PosterRowItems(
    val row: RowEntry, primaryState: g1.i1_2<*>, secondaryState: g1.i1_2<*>, rowKey: String,
    val itemFocusRequesters: Map<*, *>, val cardWidth: Float, val cardHeight: Float, showTitles: Boolean,
    showProgress: Boolean, cardStyle: ContinueWatchingCardStyle, cardCornerRadius: Float, onItemFocused: Function1<*, *>,
    val onItemClick: Function1<*, *>, useSmallLayout: Boolean, focusedItemState: g1.d3_2<*>, pendingFocusState: g1.d3_2<*>,
    itemContent: Function3<*, *, *, *>, firstItemState: g1.d3_2<*>, lastItemState: g1.d3_2<*>, onRowEnter: Function0<*>,
    onRowLeave: Function0<*>, restoreState: g1.d3_2<*>, onItemLongClick: Function2<*, *, *>, lastFocusedState: g1.i1_2<*>,
    onItemSelected: Function1<*, *>, isRowFocused: Boolean, trailerEnabled: Boolean, trailerAutoplay: Boolean,
    trackedRowState: g1.d3_2<*>?, focusedScale: Float, unfocusedScale: Float, focusedElevation: Float, borderWidth: Float,
    trailerCornerRadius: Float, trailerMuted: Boolean, trailerLooping: Boolean, trailerTarget: FocusedPosterTrailerPlaybackTarget,
    onTrailerStart: Function0<*>, onTrailerEnd: Function0<*>, onTrailerProgress: Function1<*, *>, onTrailerError: Function1<*, *>,
    onTrailerReady: Function1<*, *>, trailerOverlay: Function3<*, *, *, *>, onTrailerStateChange: Function2<*, *, *>,
    onRowExit: Function0<*>, onScrollChange: Function1<*, *>, trailerState: g1.i1_2<*>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Keying by id lets the lazy list keep each card's state and focus with its item when the
        // row's order changes. Compose rejects two items with the same key.
        scope.items(row.items, key = { it.id }) { item: MetaPreview ->
            val requester = itemFocusRequesters[item.id] as? b2.z_2
            // An item whose id has no entry in the map, or whose entry is not a b2.z_2, still gets
            // its size but has no requester attached. In either case, focus cannot be moved to it
            // by request.
            val modifier = (if (requester != null) Modifier.focusRequester(requester) else Modifier).size(Dp(cardWidth), Dp(cardHeight))
            // onItemClick is held as an untyped Function1, so it is cast to take any value and
            // receives the MetaPreview itself.
            Button(onClick = { (onItemClick as (Any?) -> Any?).invoke(item) }, modifier = modifier) { Text(item.name) }
        }
    }
}
