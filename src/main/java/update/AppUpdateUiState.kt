package update

import androidx.lifecycle.viewModelScope
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** What the main screen's update prompt shows: whether it is up, and the update it offers. */
data class AppUpdateUiState(
    val isVisible: Boolean = false,
    val availableUpdate: Any? = null,
    val isDownloading: Boolean = false,
    val downloadProgress: Float? = null,
    val downloadedApkPath: String? = null,
    val errorMessage: String? = null,
)

/**
 * The update prompt of one update view model: the view model's banner state, hidden once the user
 * dismissed it (until the next check shows the banner again).
 */
class AppUpdatePrompt(val viewModel: UpdateViewModel) {
    val dismissed = MutableStateFlow(false)

    val state: StateFlow<AppUpdateUiState> = combine(viewModel.uiState, dismissed) { state, dismissed -> state.toPrompt(dismissed) }
        .stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, viewModel.uiState.value.toPrompt(false))

    /** The prompt's actions by the index the main screen gives each. */
    fun onAction(index: Int) {
        when (index) {
            24 -> viewModel.downloadUpdate()
            25 -> viewModel.installDownloadedApk()
            26 -> {
                dismissed.value = false
                viewModel.checkForUpdates(forceCheck = true, allowInAppInstaller = true)
            }
            else -> dismissed.value = true
        }
    }

    private fun UpdateUiState.toPrompt(dismissed: Boolean) = AppUpdateUiState(
        isVisible = showBanner && !dismissed,
        availableUpdate = update,
        isDownloading = isDownloading,
        downloadProgress = downloadProgress,
        downloadedApkPath = downloadedApkPath,
        errorMessage = errorMessage,
    )
}

private val prompts = WeakHashMap<UpdateViewModel, WeakReference<AppUpdatePrompt>>()

/** The update prompt of this view model (one per view model). */
val UpdateViewModel.appUpdatePrompt: AppUpdatePrompt
    get() = synchronized(prompts) { prompts[this]?.get() ?: AppUpdatePrompt(this).also { prompts[this] = WeakReference(it) } }
