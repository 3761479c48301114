package dialogs

import app.library2.LibraryUiState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Gives the library grid its first focus once the library is shown (not syncing): the item last
 * focused (by its "type:id" key) if it is still listed, scrolled into view, else the grid itself.
 * Runs once per [needsInitialFocus].
 */
class GridFocusEffect(
    private val gridState: h0.c0_2,
    private val state: g1.i1_2<*>,
    private val needsInitialFocus: g1.i1_2<*>,
    private val focusedKey: g1.i1_2<*>,
    private val keyIndex: Map<String, Int>,
    private val itemFocusRequesters: Map<String, b2.z_2>,
    private val gridFocusRequester: b2.z_2,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if ((state.value as LibraryUiState).isSyncing || needsInitialFocus.value != true) return
        val key = focusedKey.value as String?
        val index = key?.let { keyIndex[it] }
        val requester = key?.let { itemFocusRequesters[it] }
        if (index != null && requester != null) {
            gridState.scrollToItem(index)
            runCatching { requester.requestFocus() }
        } else {
            runCatching { gridFocusRequester.requestFocus() }
        }
        (needsInitialFocus as g1.i1_2<Any?>).value = false
    }
}
