package app.home3

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import retry.FocusRequester2

/**
 * The continue-watching row's effect ([ContinueWatchingSectionItem], keyed on the held index): scrolls [listState] to the
 * index [indexState] holds. [navigator] keeps the form of the call (no file tells its work).
 */
class SyncLoopLambda(
    private val indexState: runtime.MutableIntState,
    private val listState: LazyListState,
    private val navigator: FocusRequester2,
) : suspend (CoroutineScope) -> Unit {
    constructor(indexState: runtime.MutableIntState, listState: LazyListState, navigator: FocusRequester2, continuation: Any?, kind: Int) :
        this(indexState, listState, navigator)

    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(indexState.intValue)
    }
}
