package app.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playback2.AccountRepository
import app.playback2.DelayedRequestHandler
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.ListSettingsEntity
import com.sysalin.tv.data.local.PerformanceSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TraktViewModel(
    private val traktAuthService: DelayedRequestHandler,
    private val traktAuthDataStore: PerformanceSettings,
    private val traktProgressService: AccountRepository,
    private val traktSettingsDataStore: ListSettingsEntity,
    private val context: Context
) : ViewModel() {
    private var connectJob: Job? = null
    private var syncJob: Job? = null
    var lastConnectionState: ConnectionState? = null
    var lastProgressRefreshAt: Long = 0L

    /**
     * Initial state until stored auth state and settings are observed.
     */
    private val _uiState = MutableStateFlow(
        ConnectionInfo(
            ConnectionState.DISCONNECTED, true, false, false, false, null, null, null, null, 5,
            null, 60, true, null, null, null, ListSettingsEntity.DEFAULT_SETTINGS
        )
    )
    val uiState: StateFlow<ConnectionInfo> = _uiState.asStateFlow()

    init {
        // Set synchronously, before either observer coroutine runs.
        _uiState.update { it.copy(credentialsConfigured = traktAuthService.hasClientCredentials()) }
        viewModelScope.launch { observeAuthState() }
        viewModelScope.launch { observeSettings() }
    }

    fun syncWithTrakt(force: Boolean) {
        viewModelScope.launch { performSync(force) }
    }

    fun connect() {
        val configured = traktAuthService.hasClientCredentials()
        // Without client credentials the device flow never starts, and only an error message is
        // shown.
        if (!configured) {
            _uiState.update {
                it.copy(
                    credentialsConfigured = false,
                    errorMessage = context.getString(R.string.trakt_missing_credentials)
                )
            }
            return
        }
        val j = connectJob
        // Ignore repeated requests while an authorization attempt is still running
        if ((j == null || !j.isActive) && !_uiState.value.isStartingConnection) {
            // The flag is raised before launching, and earlier status and error messages are
            // cleared.
            _uiState.update { it.copy(isStartingConnection = true, statusMessage = null, errorMessage = null) }
            connectJob = viewModelScope.launch { runDeviceAuth() }
        }
    }

    /**
     * A non-forced call is dropped while a load is running. A forced call cancels the running load
     * and starts a new one.
     */
    fun refreshProgress(force: Boolean) {
        val running = syncJob
        if (running != null && running.isActive && !force) {
            return
        }
        // Does nothing when no load has started yet.
        syncJob?.cancel()
        syncJob = viewModelScope.launch { loadProgress() }
    }
}
