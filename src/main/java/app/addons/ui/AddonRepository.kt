package app.addons.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import app.playback2.AddonRepositoryImpl
import com.sysalin.livetv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import com.sysalin.tv.data.remote.api.AddonApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.NetworkResult

/**
 * The addon manager screen model (also named AddonManagerViewModel and AddonsViewModel): the
 * installed addons, installing one by its manifest URL, removing, switching on and off and
 * reordering them.
 */
class AddonRepository(
    val addonRepository: app.flow.AddonRepository,
    val context: Context,
) : ViewModel() {

    // The model's own scope on the main thread, cancelled when the model is cleared.
    private val viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The same repository under the name the screen's lambdas read. */
    val repository: app.flow.AddonRepository get() = addonRepository

    @JvmField
    val uiState = MutableStateFlow(
        AddonManagerUiState(
            isLoading = true,
            isInstalling = false,
            installUrl = "",
            installedAddons = emptyList(),
            error = null,
            transientMessage = null,
            transientMessageIsError = false,
            isQrModeActive = false,
            qrCodeBitmap = null,
            serverUrl = null,
            pendingChange = null,
        )
    )

    init {
        viewModelScope.launch {
            addonRepository.installedAddons.collect { addons ->
                uiState.update { it.copy(isLoading = false, installedAddons = addons) }
            }
        }
    }

    fun onInstallUrlChange(url: String) {
        uiState.update { it.copy(installUrl = url, error = null) }
    }

    /** Installs the addon at the typed URL; a blank URL or a second submit while installing does nothing. */
    fun submit() {
        val url = uiState.value.installUrl.trim()
        if (url.isEmpty() || uiState.value.isInstalling) return
        // The earlier message is cleared so a stale one is not shown during the new attempt.
        uiState.update { it.copy(isInstalling = true, error = null, transientMessage = null) }
        viewModelScope.launch {
            when (val result = addonRepository.installAddon(url)) {
                is NetworkResult.Success -> {
                    val addon = result.data
                    // A blank display name falls back to the base URL in the message.
                    val displayName = addon.displayName.ifBlank { addon.baseUrl }
                    uiState.update {
                        it.copy(
                            isInstalling = false,
                            installUrl = "",
                            transientMessage = context.getString(R.string.addon_install_success, displayName),
                            transientMessageIsError = false,
                        )
                    }
                }
                is NetworkResult.Error -> uiState.update {
                    it.copy(
                        isInstalling = false,
                        error = result.message,
                        transientMessage = result.message,
                        transientMessageIsError = true,
                    )
                }
                NetworkResult.Loading -> Unit
            }
        }
    }

    /** Moves the addon one place up (-1) or down (1) in the installed order. */
    fun beginInstall(direction: Int, baseUrl: String) {
        viewModelScope.launch { (addonRepository as AddonRepositoryImpl).moveAddon(baseUrl, direction) }
    }

    fun removeAddon(baseUrl: String) {
        viewModelScope.launch { addonRepository.removeAddon(baseUrl) }
    }

    /**
     * Applies the remote change shown for confirmation: its removed addons go, its added ones are
     * installed, and the installed addons take the proposed order (addons it does not name keep
     * their order after those it does). Confirming again while it applies does nothing. Addons
     * whose install failed are named in the message.
     */
    fun confirmPendingChange() {
        val change = uiState.value.pendingChange ?: return
        if (change.isApplying) return
        uiState.update { it.copy(pendingChange = change.copy(isApplying = true)) }
        viewModelScope.launch {
            for (url in change.removedUrls) addonRepository.removeAddon(url)
            val failed = change.addedUrls.filter { addonRepository.installAddon(it) !is NetworkResult.Success }
            (addonRepository as? AddonRepositoryImpl)?.let { repository ->
                val order = change.proposedUrls.map(AddonApi::trimBase)
                val installed = repository.installedAddons.first()
                val sorted = installed.sortedBy { addon -> order.indexOf(addon.baseUrl).let { if (it < 0) Int.MAX_VALUE else it } }
                if (sorted != installed) repository.applyRemoteAddons(sorted, replace = true)
            }
            uiState.update {
                it.copy(
                    pendingChange = null,
                    transientMessage = if (failed.isEmpty()) null else failed.joinToString(", "),
                    transientMessageIsError = failed.isNotEmpty(),
                )
            }
        }
    }

    /** Drops the remote change shown for confirmation; nothing is changed. */
    fun rejectPendingChange() {
        uiState.update { it.copy(pendingChange = null) }
    }

    /** Leaves the phone (QR code) mode: the code and the address it showed are cleared. */
    fun stopQrMode() {
        uiState.update { it.copy(isQrModeActive = false, qrCodeBitmap = null, serverUrl = null) }
    }

    override fun onCleared() {
        viewModelScope.cancel()
    }
}
