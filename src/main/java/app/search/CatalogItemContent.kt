/*
 * Composes the load-more footer that follows a list of items, as a composable function object. Its
 * selection callback, long-press action and focus modifier all come from the item list and the
 * flags given at construction.
 */
package app.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.actions.ActionLambda
import app.ui4.PosterCardStyle

class CatalogItemContent(
    private val items: List<*>,
    private val isLast: Boolean,
    private val lastIndex: Int,
    private val modifier: b2.z_2,
    private val callbacks: DiscoverLoadMoreState?,
    private val dimens: PosterCardStyle,
    private val onSelect: (Int) -> Unit,
    private val onLongPress: () -> Unit,
    private val colors: g1.i1_2<*>
) : @Composable (h0.n_2) -> Unit {

    @Composable
    override fun invoke(item: h0.n_2) {
        // The footer's index is the item count, one past the last item: with 20 items, onSelect
        // receives 20, and the focus modifier applies only if lastIndex is also 20.
        val index = this.items.size
        // Only the footer after the last page takes the focus target.
        val focusModifier = if (this.isLast && index == this.lastIndex) this.modifier else null
        val padding = e0.b_2.y(Modifier, 0.0f, 3, 0.0f, 0.0f, 13)
        val needs = androidx.compose.foundation.layout.b_2.q(padding, this.dimens.width)
        DiscoverComposables.LoadMoreFooter(
            this.callbacks,
            this.dimens,
            needs,
            focusModifier,
            { this.onSelect(index) },
            ActionLambda(this.callbacks, this.items, this.onLongPress, colors, 1),
            androidx.compose.runtime.currentComposer as g1.n_2, 0
        )
    }
}
