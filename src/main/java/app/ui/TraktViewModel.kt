/*
 * Holds the Trakt connection screen's state in one StateFlow of ConnectionInfo and drives it from
 * the stored sign-in, the stored list settings and user calls. init records whether client
 * credentials exist and starts the observers. connect() runs the device-code sign-in in
 * connectJob, and an approval there syncs the watched history. A successful sync, like a newly
 * observed CONNECTED sign-in, reloads playback progress in syncJob. Every change goes through
 * _uiState.update, which copies the whole state at once.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playback2.AccountRepository
import app.playback2.DelayedRequestHandler
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.ListSettingsEntity
import com.sysalin.tv.data.local.PerformanceSettings
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceCodeDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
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
    val context: Context
) : ViewModel() {
    /**
     * This is the running sign-in attempt, and connect() starts another only when it is null or
     * finished.
     */
    private var connectJob: Job? = null
    /**
     * This is the running progress load, which refreshProgress replaces when forced or when it is
     * no longer active.
     */
    var syncJob: Job? = null
    /**
     * This is the state from the previous auth emission, so only a change into CONNECTED reloads
     * progress. It starts null, so a sign-in already stored at launch counts as a change.
     */
    var lastConnectionState: ConnectionState? = null
    /**
     * This holds the time in milliseconds of the last successful progress load, and it stays 0
     * until one succeeds.
     */
    var lastProgressRefreshAt: Long = 0L

    /**
     * The state starts DISCONNECTED with the default list settings, and init and the observers
     * then fill in the real values.
     */
    private val _uiState = MutableStateFlow(
        ConnectionInfo(
            ConnectionState.DISCONNECTED, true, false, false, false, null, null, null, null, 5,
            null, 60, true, null, null, null, ListSettingsEntity.DEFAULT_SETTINGS
        )
    )
    val uiState: StateFlow<ConnectionInfo> = _uiState.asStateFlow()

    /** The writable state and the sign-in service under the names the disconnect action reads. */
    val mutableUiState: MutableStateFlow<ConnectionInfo> get() = _uiState
    /**
     * These are more names for the same private services and for _uiState. Several names point at
     * one object, so a write through any of them is seen through all.
     */
    val authService: DelayedRequestHandler get() = traktAuthService
    val authDataStore: PerformanceSettings get() = traktAuthDataStore
    val settings: ListSettingsEntity get() = traktSettingsDataStore
    val syncService: AccountRepository get() = traktProgressService
    val traktRepository: AccountRepository get() = traktProgressService
    val listStore: ListSettingsEntity get() = traktSettingsDataStore
    val settingsDataStore: ListSettingsEntity get() = traktSettingsDataStore
    val updateState: MutableStateFlow<ConnectionInfo> get() = _uiState

    /** Signs out of Trakt ([DisconnectTraktAction]): the sync stops, the token is revoked and forgotten. */
    fun disconnect() {
        // The action runs in viewModelScope, so it stops if the ViewModel is cleared first.
        viewModelScope.launch { DisconnectTraktAction(this@TraktViewModel).run() }
    }

    init {
        // This is set synchronously, before either observer coroutine runs.
        _uiState.update { it.copy(credentialsConfigured = traktAuthService.hasClientCredentials()) }
        // Each observer runs in its own coroutine because a collect suspends as long as its flow
        // lives, so a second call in the same coroutine would never start.
        viewModelScope.launch { observeAuthState() }
        viewModelScope.launch { observeSettings() }
    }

    fun syncWithTrakt(force: Boolean) {
        // The guards against running without a connection or running twice live in performSync.
        viewModelScope.launch { performSync(force) }
    }

    fun connect() {
        // Without client credentials no request is made, and the flag plus the message tell the UI
        // why.
        val configured = traktAuthService.hasClientCredentials()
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
            // isStartingConnection is raised here and cleared only in runDeviceAuth's finally
            // block, so it covers the whole attempt, including an early failure.
            _uiState.update { it.copy(isStartingConnection = true, statusMessage = null, errorMessage = null) }
            connectJob = viewModelScope.launch { runDeviceAuth() }
        }
    }

    fun refreshProgress(force: Boolean) {
        val running = syncJob
        // A running load is kept unless force is set, and forcing cancels it and starts a new one.
        if (running != null && running.isActive && !force) {
            return
        }
        syncJob?.cancel()
        syncJob = viewModelScope.launch { loadProgress() }
    }

    /** Follows the stored Trakt sign-in; a new connection loads the progress once. */
    private suspend fun observeAuthState() {
        traktAuthDataStore.authState.collect { auth ->
            val state = when {
                auth.hasTokens -> ConnectionState.CONNECTED
                auth.deviceCode != null -> ConnectionState.AWAITING_APPROVAL
                else -> ConnectionState.DISCONNECTED
            }
            // A sign-in still waiting from an earlier run shows its stored code again.
            val pendingDevice = if (state != ConnectionState.AWAITING_APPROVAL) {
                null
            } else {
                // A code already held from this run is kept. Otherwise one is rebuilt from
                // storage, with the remaining seconds taken from expiresAt: an expiry 90 000 ms
                // ahead gives 90, and a past or missing expiry gives 0.
                _uiState.value.deviceAuthInfo ?: TraktDeviceCodeDto(
                    auth.deviceCode.orEmpty(),
                    auth.userCode.orEmpty(),
                    auth.verificationUrl.orEmpty(),
                    (((auth.expiresAt ?: 0L) - System.currentTimeMillis()) / 1000L).toInt().coerceAtLeast(0),
                    auth.pollInterval ?: 5
                )
            }
            // pollIntervalSeconds keeps its previous value when the stored interval is null.
            _uiState.update {
                it.copy(
                    state = state,
                    username = auth.username,
                    deviceAuthInfo = pendingDevice,
                    pollIntervalSeconds = auth.pollInterval ?: it.pollIntervalSeconds
                )
            }
            // If a load is already active, this non-forced refresh does nothing.
            if (state == ConnectionState.CONNECTED && lastConnectionState != ConnectionState.CONNECTED) {
                refreshProgress(false)
            }
            lastConnectionState = state
        }
    }

    private suspend fun observeSettings() {
        // commentsVisible gets a child coroutine because the settings collect below never returns.
        viewModelScope.launch { traktSettingsDataStore.commentsVisible.collect { visible -> _uiState.update { it.copy(commentsVisible = visible) } } }
        traktSettingsDataStore.settings.collect { settings -> _uiState.update { it.copy(settings = settings) } }
    }

    /**
     * Pulls the watched history from Trakt. Without a connection nothing runs; a sync already
     * running makes a non-forced call return at once. A successful sync reloads the progress.
     */
    private suspend fun performSync(force: Boolean) {
        val current = _uiState.value
        // With force set, a new sync starts even while another is flagged as running.
        if (!current.isConnected || (current.isSyncing && !force)) {
            return
        }
        _uiState.update { it.copy(isSyncing = true, statusMessage = null, errorMessage = null) }
        val result = traktProgressService.syncWatchedHistory()
        // On success lastSync moves to now, the returned count replaces watchedCount and any error
        // is cleared. On failure the old values stay and a generic request-failed message is
        // shown.
        _uiState.update {
            it.copy(
                isSyncing = false,
                lastSync = if (result.isSuccess) System.currentTimeMillis() else it.lastSync,
                watchedCount = result.getOrNull() ?: it.watchedCount,
                errorMessage = if (result.isFailure) context.getString(R.string.trakt_library_error_request_failed) else null
            )
        }
        if (result.isSuccess) {
            // force is passed on, so a forced sync also cancels and restarts a running progress
            // load.
            refreshProgress(force)
        }
    }

    /** Loads the paused playbacks from Trakt. */
    private suspend fun loadProgress() {
        // While disconnected this returns without touching isRefreshing.
        if (!_uiState.value.isConnected) {
            return
        }
        _uiState.update { it.copy(isRefreshing = true) }
        val result = traktProgressService.refreshPlaybackProgress()
        if (result.isSuccess) {
            lastProgressRefreshAt = System.currentTimeMillis()
        }
        // Unlike performSync, a success here keeps any existing errorMessage, so an earlier sync
        // error stays visible.
        _uiState.update {
            it.copy(
                isRefreshing = false,
                inProgressCount = result.getOrNull() ?: it.inProgressCount,
                lastProgressRefresh = if (result.isSuccess) lastProgressRefreshAt else it.lastProgressRefresh,
                errorMessage = if (result.isFailure) context.getString(R.string.trakt_library_error_request_failed) else it.errorMessage
            )
        }
    }

    /**
     * The device-code sign-in: shows the code, then polls at Trakt's interval (longer after a "slow
     * down") until the user approves, denies, or the code ends. An approval syncs the history.
     */
    private suspend fun runDeviceAuth() {
        try {
            val device = traktAuthService.startDeviceAuth()
            // A null device code ends the attempt with an error and leaves the connection state as
            // it was.
            if (device == null) {
                _uiState.update { it.copy(errorMessage = context.getString(R.string.trakt_library_error_request_failed)) }
                return
            }
            _uiState.update {
                it.copy(state = ConnectionState.AWAITING_APPROVAL, deviceAuthInfo = device, pollIntervalSeconds = device.interval)
            }
            // The seconds are turned into milliseconds with a floor of one second: an interval of
            // 5 gives 5000 ms, and 0 or less gives 1000 ms.
            var intervalMs = device.interval.coerceAtLeast(1) * 1000L
            while (true) {
                // The wait comes before each poll, so the first poll happens one interval after
                // the code is shown.
                delay(intervalMs)
                when (traktAuthService.pollDeviceToken()) {
                    // FAILED is treated like PENDING, so polling simply continues.
                    DelayedRequestHandler.DeviceTokenStatus.PENDING, DelayedRequestHandler.DeviceTokenStatus.FAILED -> Unit
                    // Each SLOW_DOWN adds 5 s for the rest of the attempt, so 5000 ms becomes 10
                    // 000 ms and then 15 000 ms after a second one.
                    DelayedRequestHandler.DeviceTokenStatus.SLOW_DOWN -> intervalMs += 5000L
                    DelayedRequestHandler.DeviceTokenStatus.APPROVED -> {
                        _uiState.update { it.copy(state = ConnectionState.CONNECTED, deviceAuthInfo = null) }
                        // The sync is called directly inside connectJob, so isStartingConnection
                        // stays raised until it returns.
                        performSync(false)
                        return
                    }
                    else -> {
                        _uiState.update {
                            it.copy(
                                state = ConnectionState.DISCONNECTED,
                                deviceAuthInfo = null,
                                errorMessage = context.getString(R.string.trakt_library_error_request_failed)
                            )
                        }
                        return
                    }
                }
            }
        } finally {
            // This runs on every exit, including cancellation and exceptions, so connect() can
            // start a new attempt afterwards.
            _uiState.update { it.copy(isStartingConnection = false) }
        }
    }
}
