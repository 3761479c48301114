/*
 * Drives the connection screen for the Ixrivo account. It holds one ConnectionUiState flow and up
 * to four coroutine jobs for sync, sign-in, PIN polling and profile loading. Construction launches
 * IxrivoSyncCoroutine with kind 1. startSync and startAuthorization launch the same coroutine with
 * kinds 3 and 2. startPolling runs PlaybackJob kind 2. Each start method first checks its job so
 * that repeated calls do not stack duplicate work. Errors are turned into localized strings
 * through errorMessageOf and errorTextFor.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player.PlaybackJob
import com.sysalin.livetv.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixrivo.ConnectionState
import ixrivo.CatalogSource
import ixrivo.IxrivoAuthRepository
import ixrivo2.IxrivoErrorCode
import ixrivo2.IxrivoException

class IxrivoViewModel(
    val authRepository: IxrivoAuthRepository,
    val syncRepository: CatalogSource,
    val context: Context
) : ViewModel() {
    /**
     * The starting state is DISCONNECTED, with the second field taken from the repository's
     * isConnected(). That value is read once, when the view model is built.
     */
    val _uiState = MutableStateFlow(
        ConnectionUiState(
            ConnectionState.DISCONNECTED,
            authRepository.isConnected(),
            false,
            false,
            null,
            null,
            null,
            null,
            5,
            null,
            null
        )
    )
    /**
     * Collectors get this read-only view; only the view model and the coroutines it hands itself
     * to write _uiState.
     */
    val uiState: StateFlow<ConnectionUiState> = _uiState.asStateFlow()
    
    /**
     * Each job is kept so a later call can tell whether that work is still active and cancel it
     * before replacing it.
     */
    var authJob: Job? = null
    var syncJob: Job? = null
    var pollJob: Job? = null
    /** The signed-in account's profile load (ConnectionCoroutine), started by ModeSyncCollector. */
    var profileJob: Job? = null
    
    init {
        // Passing this view model lets the coroutine update _uiState and the job fields directly.
        viewModelScope.launch(block = IxrivoSyncCoroutine(this@IxrivoViewModel, null, 1))
    }
    
    fun startSync(forceFull: Boolean) {
        // Without forceFull, a running sync is left alone and the call does nothing. With
        // forceFull, the running sync is cancelled and a fresh one is launched.
        if (syncJob?.isActive == true && !forceFull) return
        syncJob?.cancel()
        syncJob = viewModelScope.launch(block = IxrivoSyncCoroutine(this@IxrivoViewModel, null, 3))
    }
    
    /**
     * Starts the PIN poll ([PlaybackJob] kind 2) unless a poll runs already, its own or the
     * sign-in's (whose job checks the PIN itself); [force] starts it anew.
     */
    fun startPolling(force: Boolean) {
        if (!force && (pollJob?.isActive == true || authJob?.isActive == true)) return
        pollJob?.cancel()
        pollJob = viewModelScope.launch { PlaybackJob(2, this@IxrivoViewModel).invoke(this) }
    }

    fun startAuthorization() {
        // Both the live job and the isAuthorizing flag are checked, so a second tap is ignored
        // even while the flag is still set after the job has ended.
        if (authJob?.isActive == true || _uiState.value.isAuthorizing) return
        // Without stored credentials no job starts. The state is marked not connected and shows
        // the missing-credentials text instead.
        if (!authRepository.isConnected()) {
            _uiState.update {
                it.copy(
                    isConnected = false,
                    errorMessage = context.getString(R.string.ixrivo_missing_credentials)
                )
            }
            return
        }
        
        // The flag is set before the launch, so any call that arrives while the coroutine starts
        // returns at the guard above. Old status and error texts are cleared at the same time.
        _uiState.update { it.copy(isAuthorizing = true, statusMessage = null, errorMessage = null) }
        
        authJob = viewModelScope.launch(block = IxrivoSyncCoroutine(this@IxrivoViewModel, null, 2))
    }
    
    fun errorMessageOf(throwable: Throwable): String {
        val ixrivoError = (throwable as? IxrivoException)?.code
        // Order: a IxrivoException's code wins, then a non-blank message, then the generic network
        // text for null or blank.
        return if (ixrivoError != null) errorTextFor(ixrivoError) else throwable.message
            ?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.ixrivo_error_network)
    }
    
    /**
     * Several codes share one text: CODE_EXPIRED and ACCESS_DENIED both show the expired-code
     * string, and NETWORK_ERROR and INVALID_RESPONSE both show the network string.
     */
    fun errorTextFor(code: IxrivoErrorCode): String = when (code) {
        IxrivoErrorCode.MISSING_CREDENTIALS -> context.getString(R.string.ixrivo_missing_credentials)
        IxrivoErrorCode.CODE_EXPIRED, IxrivoErrorCode.ACCESS_DENIED -> context.getString(R.string.ixrivo_error_code_expired)
        IxrivoErrorCode.AUTHORIZATION_REVOKED -> context.getString(R.string.ixrivo_error_authorization_revoked)
        IxrivoErrorCode.NETWORK_ERROR, IxrivoErrorCode.INVALID_RESPONSE -> context.getString(R.string.ixrivo_error_network)
    }

    /** The sync source under the name the PIN poll ([app.player.PlaybackJob] kind 2) reads. */
    val catalogSource: CatalogSource get() = syncRepository

    companion object {
        /**
         * A static form for callers that hold the view model but are not inside it. It delegates
         * unchanged.
         */
        fun errorMessageOf(vm: IxrivoViewModel, error: Throwable): String = vm.errorMessageOf(error)
    }
}
