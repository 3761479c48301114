/*
 * Fills a LazyList row with one lazy item per continue-watching entry. invoke registers items.size
 * slots. It passes key and content-type functions built over the same list, and a composable item
 * body built from ContinueWatchingRowItems. Every constructor value goes unchanged into that one
 * ContinueWatchingRowItems instance, so selection, isSelected and the callbacks are shared by all
 * items in the row.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.TextStyle
import app.ondemand.ListItemGetter
import app.home3.ContentItem
import app.lambdas.ItemKeyAdapter as IndexedItemInvoker
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import kotlinx.coroutines.debug.internal.b_2

class ContinueWatchingRowContent2(
    val items: List<ContentItem>,
    val itemStates: Map<*, *>,
    val selection: MutableIntState,
    val onItemClick: (ContentItem) -> Unit,
    val cardWidth: Float,
    val height: Float,
    val showTitle: Boolean,
    val showInfo: Boolean,
    val cardStyle: ContinueWatchingCardStyle,
    val spacing: Float,
    val textStyle: TextStyle,
    val onFocus: (ContentItem) -> Unit,
    val isSelected: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The count comes from the same list the key and content-type functions index into, so any
        // index they receive is within range.
        val size = items.size
        val intervalIndexed = b_2(10)
        val indexedItemInvoker = IndexedItemInvoker(
            intervalIndexed,
            items,
            24
        )
        val listItemGetter = ListItemGetter(
            items,
            25
        )
        val rowContent = ContinueWatchingRowItems(
            items = items,
            itemStates = itemStates,
            selection = selection,
            onItemClick = onItemClick,
            cardWidth = cardWidth,
            height = height,
            showTitle = showTitle,
            showInfo = showInfo,
            cardStyle = cardStyle,
            spacing = spacing,
            textStyle = textStyle,
            onFocus = onFocus,
            isSelected = isSelected
        )
        // The item body wraps rowContent in a composable lambda with a fixed key and tracking
        // enabled, so recompositions reuse the same group.
        val lambda = composableLambdaInstance<Any>(2039820996, true, rowContent)
        // The wrapped lambda is typed loosely and must be cast to the item-content shape that
        // LazyListScope.items expects.
        @Suppress("UNCHECKED_CAST")
        scope.items(
            size,
            indexedItemInvoker,
            listItemGetter,
            lambda as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
