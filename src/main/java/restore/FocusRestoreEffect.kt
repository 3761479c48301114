/*
 * Restores focus to the saved item at most once: a suspend effect body asks that item's requester
 * for focus and records success in two shared states.
 */
package restore

import app.home3.HomeScreenFocusState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Once per grid, focus goes back to the saved item's requester, if it has one. */
@Suppress("UNUSED_PARAMETER")
class FocusRestoreEffect(
    private val state: HomeScreenFocusState, private val requesters: Map<Any?, Any?>, private val lastFocusedKey: g1.i1_2<String?>,
    private val restored: g1.i1_2<Boolean>, continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Once restored is true, every later run returns at once.
        if (restored.value || !state.hasSavedFocus) return
        val requester = requesters[state.focusedItemKey] as? b2.z_2 ?: return
        // A throw or a false result both count as failure, so restored stays false and a later run
        // can try again.
        if (runCatching { requester.requestFocus() }.getOrDefault(false)) { lastFocusedKey.value = state.focusedItemKey; restored.value = true }
    }
}
