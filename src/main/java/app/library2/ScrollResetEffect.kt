package app.library2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A new sort selection (the state's scroll reset key) or a new first item scrolls the library
 * grid back to its start; the first item takes focus if focus was in the grid.
 */
class ScrollResetEffect(
    private val firstKey: String?,
    private val state: g1.i1_2<*>,
    private val gridState: h0.c0_2,
    private val itemFocusRequesters: Map<String, b2.z_2>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (firstKey == null || (state.value as LibraryUiState).isSyncing) return
        gridState.scrollToItem(0)
        val first = itemFocusRequesters[firstKey] ?: return
        if (itemFocusRequesters.values.any { it.captureFocus() && it.freeFocus() }) runCatching { first.requestFocus() }
    }
}
