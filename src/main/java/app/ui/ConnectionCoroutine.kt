package app.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The Ixrivo screen's profile load (kind 0, launched by [ModeSyncCollector] once signed in without
 * a user name): the account is read and kept; a failure shows as the screen's error.
 */
class ConnectionCoroutine(
    private val viewModel: IxrivoViewModel,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.authRepository.loadUser()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel._uiState.update { it.copy(errorMessage = viewModel.errorMessageOf(e)) }
        }
    }
}
