package app.account

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthManager
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerCheckException
import discovery.ServerConfigRepository
import discovery.ServerSettings
import discovery.httpCode
import discovery.reason
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The custom server panel's state: the server in use, the one last checked, and what runs now. */
data class ServerConnectionUiState(
    val activeServer: ServerConfiguration,
    val testedServer: ServerConfiguration? = null,
    val isTesting: Boolean = false,
    val isApplying: Boolean = false,
    val errorMessage: String? = null,
) {
    /** The check and the switch under the names the bound test callback reads. */
    val isDiscovering: Boolean get() = isTesting
    val isSwitching: Boolean get() = isApplying
}

/** Looks a server's discovery document up and gives the configuration it publishes. */
class DiscoveryService internal constructor(private val repository: ServerConfigRepository) {
    constructor() : this(ServerConfigRepository())

    suspend fun discover(serverUrl: String): Result<ServerConfiguration> = repository.fetchConfig(serverUrl)
}

/** Restarts the app so it builds its backend client for the server just saved. */
fun interface AppRestarter {
    fun restart()
}

/**
 * The custom server panel of the account screen: checks a server's discovery document, then
 * switches to it (or back to the official server). Switching signs out first, saves the server,
 * and restarts the app so every client is built for the new backend.
 */
class ServerConnectionViewModel @JvmOverloads constructor(
    val context: Context,
    val authManager: AuthManager,
    private val serverSettings: ServerSettings,
    val discoveryService: DiscoveryService = DiscoveryService(),
    val appRestarter: AppRestarter = AppRestarter { relaunch(context) },
) : ViewModel() {

    val mutableUiState = MutableStateFlow(ServerConnectionUiState(activeServer = serverSettings.current()))
    val uiState: StateFlow<ServerConnectionUiState> = mutableUiState
    var discoveryJob: kotlinx.coroutines.Job? = null

    /** Checks the server at [serverUrl]; the result is [ServerConnectionUiState.testedServer] or an error message. */
    fun testServer(serverUrl: String) {
        viewModelScope.launch {
            // The previous result is cleared so a stale one is not shown while the check runs.
            mutableUiState.update { it.copy(isTesting = true, testedServer = null, errorMessage = null) }
            val result = discoveryService.discover(serverUrl)
            val error = result.exceptionOrNull()
            if (error != null) {
                mutableUiState.update { it.copy(isTesting = false, errorMessage = messageFor(error)) }
                return@launch
            }
            mutableUiState.update { it.copy(isTesting = false, testedServer = result.getOrThrow()) }
        }
    }

    /** The saved server, under the name ViewModelActionRef kinds 2 and 3 use. */
    val configurationStore: ServerSettings get() = serverSettings

    /**
     * Signs out, runs [save], and restarts. If signing out fails nothing is saved; a failed save
     * stops before the restart.
     */
    fun switchServer(save: () -> Any?) {
        viewModelScope.launch {
            mutableUiState.update { it.copy(isApplying = true, errorMessage = null) }
            if (authManager.clearSession().isFailure) {
                mutableUiState.update { it.copy(isApplying = false, errorMessage = context.getString(R.string.custom_server_session_clear_failed)) }
                return@launch
            }
            if (save() != true) {
                mutableUiState.update { it.copy(isApplying = false, errorMessage = context.getString(R.string.custom_server_save_failed)) }
                return@launch
            }
            mutableUiState.update { it.copy(isApplying = false, activeServer = serverSettings.current(), testedServer = null) }
            appRestarter.restart()
        }
    }

    private fun messageFor(error: Throwable): String {
        val failure = error as? ServerCheckException ?: return context.getString(R.string.custom_server_error_connection)
        // Branches follow the declaration order of the failure reasons.
        return when (failure.reason.ordinal) {
            0 -> context.getString(R.string.custom_server_error_invalid_url)
            1 -> context.getString(
                if (mutableUiState.value.activeServer.isCustom) R.string.custom_server_error_official_available
                else R.string.custom_server_error_official_active,
            )
            2 -> context.getString(R.string.custom_server_error_connection)
            3 -> context.getString(R.string.custom_server_error_http, failure.httpCode ?: 0)
            4 -> context.getString(R.string.custom_server_error_response_too_large)
            5 -> context.getString(R.string.custom_server_error_invalid_document)
            6 -> context.getString(R.string.custom_server_error_version)
            7 -> context.getString(R.string.custom_server_error_service)
            8 -> context.getString(R.string.custom_server_error_not_self_hosted)
            9 -> context.getString(R.string.custom_server_error_missing_configuration)
            else -> context.getString(R.string.custom_server_error_no_auth)
        }
    }

    private companion object {
        /** Opens the app's start screen in a fresh task. */
        fun relaunch(context: Context) {
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
