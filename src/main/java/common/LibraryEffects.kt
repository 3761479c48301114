package common

import app.library2.LibraryUiState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** While the library syncs (27), focus rests on the loading view so no key lands on a gone grid. */
class FocusEffects(
    private val id: Int,
    private val focusRequester: b2.z_2,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { focusRequester.requestFocus() }
    }
}

/**
 * When a sync starts (8) the grid is to take focus again once it is shown: the loading view held
 * it meanwhile.
 */
class SyncEffects(
    private val state: g1.i1_2<*>,
    private val needsInitialFocus: g1.i1_2<*>,
    continuation: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if ((state.value as LibraryUiState).isSyncing) {
            (needsInitialFocus as g1.i1_2<Any?>).value = true
        }
    }
}
