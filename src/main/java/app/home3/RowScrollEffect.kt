package app.home3

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The section row's effect (keyed on the held index): scrolls [listState] to it; the requester and kind keep the call's form. */
class RowScrollEffect(
    private val indexState: MutableIntState,
    private val listState: g0.f0_2,
    @Suppress("unused") private val focusRequester: b2.z_2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(indexState.intValue)
    }
}
