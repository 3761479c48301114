package effects

import app.home3.DividerHeaderIndex
import app.home3.HomeScreenFocusState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The title of the last divider at or above the grid's first visible item, or null above the first one. */
@Suppress("UNUSED_PARAMETER")
class CurrentHeaderCalculation(private val index: DividerHeaderIndex, private val gridState: h0.c0_2, kind: Int) : Function0<String?> {
    override fun invoke(): String? =
        index.headers.filterKeys { it <= gridState.firstVisibleItemIndex }.maxByOrNull { it.key }?.value?.title
}

/** Kind 25: scrolls the grid to the saved position ([first] the focus state, [second] the grid). Kind 26: notes a scroll
 * away from the top in [second] ([first] the grid). */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class GridScrollEffect(private val kind: Int, private val first: Any?, private val second: Any?, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 25) {
            val state = first as HomeScreenFocusState
            (second as h0.c0_2).scrollToItem(state.verticalScrollIndex, state.verticalScrollOffset)
        } else {
            val grid = first as h0.c0_2
            if (grid.firstVisibleItemIndex > 0 || grid.firstVisibleItemScrollOffset > 0) (second as g1.i1_2<Boolean>).value = true
        }
    }
}
