package app.handlers

import app.addons.ui.AddonRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** The addon screen's catch for its installed-addon flow (ObserveStateCollector, kind 3): loading ends and the error's message is shown. */
class AddonErrorHandler(private val kind: Int, private val owner: AddonRepository, continuation: Any?) :
    suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        owner.uiState.update { it.copy(isLoading = false, error = error.message) }
    }
}
