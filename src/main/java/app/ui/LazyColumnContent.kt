/*
 * Builds the item block for a LazyColumn by casting the receiver to LazyListScope and registering
 * one list of the detail state as items. Each list gets a key lambda, a content-type lambda and a
 * SettingsListItem row wrapped as a composable lambda. The three branches have the same shape and
 * differ only in which list they read and the integers passed to the helpers. The focus
 * requesters, click handler and value map go unchanged to every row.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import app.common.ItemContentTypeLambda
import app.common.ItemKeyLambda

/** Fills a LazyColumn with one of the three item lists of [DetailUiState], chosen by [variant]. */
class LazyColumnContent(
    val state: DetailUiState,
    val listFocusRequester: FocusRequester,
    val itemFocusRequester: FocusRequester,
    val onItemClick: Function1<*, *>,
    val itemValues: Map<*, *>,
    val variant: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?) {
        val scope = receiver as LazyListScope
        // Variant 0 reads primaryItems and 1 reads secondaryItems. Any other value, such as 2 or
        // -1, reads tertiaryItems.
        when (variant) {
            0 -> {
                val items = state.primaryItems
                val keySelector = ItemKeySelector(2)
                // The count is taken once when the block runs, and the key, content-type and row
                // lambdas hold the same list reference. For a list of 4, the column asks each of
                // them for indices 0 to 3.
                val size = items.size
                val key = ItemKeyLambda(keySelector, items, 29)
                val contentType = ItemContentTypeLambda(items, 28)
                val row = SettingsListItem(items, state, listFocusRequester, itemFocusRequester, onItemClick, itemValues, 2)
                // Every branch wraps its row with the same composable key and tracking on. The
                // cast gives the row the LazyItemScope.(Int) shape that items expects.
                scope.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(802480018, true, row) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            1 -> {
                val items = state.secondaryItems
                val keySelector = ItemKeySelector(3)
                val size = items.size
                val key = ItemKeyLambda(keySelector, items, 27)
                val contentType = ItemContentTypeLambda(items, 26)
                val row = SettingsListItem(items, state, listFocusRequester, itemFocusRequester, onItemClick, itemValues, 0)
                scope.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(802480018, true, row) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            else -> {
                val items = state.tertiaryItems
                val keySelector = ItemKeySelector(4)
                val size = items.size
                val key = ItemKeyLambda(keySelector, items, 28)
                val contentType = ItemContentTypeLambda(items, 27)
                val row = SettingsListItem(items, state, listFocusRequester, itemFocusRequester, onItemClick, itemValues, 1)
                scope.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(802480018, true, row) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
        }
    }
}
