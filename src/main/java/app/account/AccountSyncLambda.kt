/*
 * Runs as a suspend block that, chosen by branch, polls a pending QR login or starts a collections
 * and playlists sync, each only for an authenticated, linked account.
 */
package app.account

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountSyncLambda(
    private val isAuthenticated: Boolean,
    private val isLinked: Boolean,
    private val viewModel: AccountViewModel,
    private val uiStateFlow: MutableState<AccountUiState>,
    @Suppress("unused") continuation: Continuation<*>?,
    private val branch: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Branch 0 calls pollQrLogin directly in the caller's coroutine; any other value launches
        // the sync in viewModelScope, so invoke returns without waiting for it.
        if (branch == 0) {
            if (!isAuthenticated || !isLinked) return
            val code = uiStateFlow.value.qrLoginCode
            if (code.isNullOrBlank()) return
            viewModel.pollQrLogin()
        } else {
            if (!isAuthenticated || !isLinked || uiStateFlow.value.isLoading) return
            viewModel.viewModelScope.launch {
                viewModel.syncCollectionsAndPlaylistsFromForegroundRefresh()
            }
        }
    }
}
