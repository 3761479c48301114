package app.library2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The library screen's load effect (LibraryScreenKt launches it when the shown section, the cloud
 * filter or the cloud query changes): hands on to the first commit's [LibraryLoadSuspendLambda]
 * kind 0, which loads the cloud library (debrid files) when its tab is shown and no load has
 * finished or is running.
 */
class SectionLoadEffect(
    private val viewModel: LibraryViewModel,
    private val selectedSection: g1.i1_2<*>,
    continuation: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        LibraryLoadSuspendLambda(0, viewModel, selectedSection as g1.i1_2<Any?>).invokeSuspend()
    }
}
