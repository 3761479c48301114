package app.ui

import app.ui3.ChannelViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Jobs launched from sheets and dialogs; kind 16 keeps the group order the dialog lists ([arg], group ids). */
class ForecastSheetContent(
    val kind: Int,
    val owner: Any?,
    val arg: Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            16 -> (owner as ChannelViewModel).repository.userState.update { it.copy(groupOrder = arg as List<String>) }
        }
    }
}
