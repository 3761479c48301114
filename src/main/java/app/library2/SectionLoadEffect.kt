package app.library2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads what the library screen's shown section needs: the cloud library (debrid files) is loaded
 * when its tab is shown and nothing is loaded or loading yet. The saved library follows its flows.
 */
class SectionLoadEffect(
    private val viewModel: LibraryViewModel,
    private val selectedSection: g1.i1_2<*>,
    continuation: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (selectedSection.value != LibrarySection.Cloud) return
        val cloud = viewModel.uiStateFlow.value.cloudLibrary
        if (cloud.groups.isEmpty() && !cloud.isLoading) viewModel.refresh()
    }
}
