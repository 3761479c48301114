/*
 * Turns a home row into a composable body: the class is itself the two-argument function that
 * Compose calls with a composer and change flags, and invoke forwards both through
 * invokeComposable. Of all the constructor values, only the row and the item callback are kept as
 * fields, so the drawn cards and the click path depend on them alone.
 */
package app.home3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import app.init.MapHolder
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

/**
 * A home row's body as ContinueWatchingItemContent draws it (composer, changed): each card of [row] by its
 * title, a click handing the card's title, its index and the row's key to [onItemAction]. The other values are
 * passed and unused (no file tells their work).
 */
@Suppress("UNUSED_PARAMETER")
class ContinueWatchingContent(
    itemMapper: Map<*, *>, private val row: HomeCatalogRowItem, insets: HomeScreenFocusState, sectionPadding: Map<*, *>,
    rowFocusAction: kotlin.jvm.functions.Function0<*>, stateA: g1.d3_2<*>, layoutConfig: a0.e_2, requesterA: MapHolder, requesterB: MapHolder,
    requesterC: MapHolder, stateB: g1.d3_2<*>, stateC: g1.d3_2<*>, stateD: g1.d3_2<*>, onDispose: () -> Unit,
    private val onItemAction: kotlin.jvm.functions.Function3<*, *, *, *>, showPosterLabels: Boolean, showProgress: Boolean, autoPlay: Boolean,
    itemScale: Float, showTitle: Boolean, showBadge: Boolean, trailerEnabled: Boolean,
    trailerTarget: FocusedPosterTrailerPlaybackTarget, sharedState: g1.d3_2<*>, onEnter: () -> Unit, onExit: () -> Unit,
    spacingStart: Float, spacingEnd: Float, spacingTop: Float, spacingBottom: Float, paddingStart: Float,
    paddingEnd: Float, compact: Boolean, wide: Boolean, cardStyle: ContinueWatchingCardStyle, elevation: Float,
    onLongPress: (Any?) -> Unit, onItemFocused: kotlin.jvm.functions.Function1<*, *>, onRetry: (Any?) -> Unit, onPlay: (Any?, Any?) -> Unit,
    onCancel: (Any?) -> Unit, onRefresh: (Any?) -> Unit, titleState: g1.i1_2<*>, scrollListener: kotlin.jvm.functions.Function1<*, *>,
    onSelectLater: (Any?, Any?, Any?) -> Unit, onFocusRequest: (Any?, Any?) -> Unit, onLoadMore: (Any?, Any?, Any?) -> Unit,
    onClear: () -> Unit, onRowClick: (Any?) -> Unit, state3: g1.d3_2<*>,
) : (Any?, Any?) -> Unit {
    // The callback is declared with star projections, so it is cast to a three-argument function
    // before it is called; generics are erased, so the cast itself cannot fail.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?) {
        // The composer must be a g1.n_2 and the change flags an Int, or the casts below throw
        // ClassCastException.
        invokeComposable({
            Column {
                // Each card shows its hero title, or its key when there is none. The index is the
                // card's position in the row, so a click on the third card passes 2, along with
                // the row's key.
                row.items.items.forEachIndexed { index, card ->
                    Text(card.heroContent?.title ?: card.key, Modifier.clickable {
                        (onItemAction as (Any?, Any?, Any?) -> Unit).invoke(card.item, index, row.key)
                    })
                }
            }
        }, composer as g1.n_2, changed as Int)
    }
}
