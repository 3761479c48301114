/*
 * Runs an app update check, an APK download and the handoff to the system installer, and keeps all
 * of it in one immutable UpdateUiState published as a StateFlow. On creation it reads the
 * auto-update preference and channel once, and runs a silent check when enabled. checkForUpdates
 * fetches the latest release for the stored channel, saves the check time and compares the release
 * tag with a fixed current version. That result decides the banner and feedback text.
 * downloadUpdate needs the update that a check stored, and installDownloadedApk needs the file
 * path that a successful download stored.
 */
package update

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.livetv.R
import installer.canInstallPackages
import installer.installApk
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateViewModel(
    val context: Context,
    val updateRepository: UpdateRepository,
    private val updatePreferences: PlaybackSession,
    private val apkDownloader: UpdateHttpClient,
) : ViewModel() {

    /**
     * Every change in this class is a copy made through update, so fields the caller does not name
     * keep their current values.
     */
    val mutableUiState = MutableStateFlow(UpdateUiState())
    val uiState: StateFlow<UpdateUiState> = mutableUiState.asStateFlow()

    /**
     * Only the check job is tracked, because a new check cancels the running one so that an older
     * result cannot overwrite a newer one.
     */
    private var updateJob: Job? = null

    /** The update preferences, which store on their own dispatcher. */
    val repository: PlaybackSession
        get() = updatePreferences

    /** Sets whether the banner and the unknown-sources dialog show. */
    fun setFlags(showBanner: Boolean, showUnknownSourcesDialog: Boolean) {
        mutableUiState.update { it.copy(showBanner = showBanner, showUnknownSourcesDialog = showUnknownSourcesDialog) }
    }

    init {
        viewModelScope.launch {
            // first() takes the preference once, so later changes to it are not seen here.
            val enabled = updatePreferences.autoUpdateEnabled.first()
            val channel = updatePreferences.getChannel()
            mutableUiState.update { it.copy(updateBannerEnabled = enabled, updateChannel = channel) }
            if (enabled) {
                // A startup check passes allowInAppInstaller as false, so it never sets feedback
                // text.
                checkForUpdates(forceCheck = false, allowInAppInstaller = false)
            }
        }
    }

    fun checkForUpdates(forceCheck: Boolean, allowInAppInstaller: Boolean) {
        // While the banner is disabled, only forced checks get past this point.
        if (!forceCheck && !mutableUiState.value.updateBannerEnabled) return

        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            // The channel is captured before the fetch, so the status text matches the channel
            // that was queried.
            val selectedChannel = mutableUiState.value.updateChannel
            mutableUiState.update {
                it.copy(
                    isChecking = true,
                    errorMessage = null,
                    showBanner = false,
                    showUnknownSourcesDialog = false,
                    feedbackMessage = null,
                )
            }

            // The previous tag is read before the fetch, so it can be compared with the tag the
            // fetch returns.
            val previousTag = updatePreferences.lastTagFlow.first()
            val result = updateRepository.fetchLatest(selectedChannel)
            val checkedAt = System.currentTimeMillis()
            // The check time is saved whether the fetch succeeds or fails, on the preferences' own
            // dispatcher.
            withContext(updatePreferences.dispatcher) {
                updatePreferences.saveLastCheckTime(checkedAt)
            }

            result
                .onSuccess { latestUpdate ->
                    val latestVersion = VersionParser.parse(latestUpdate.tag)
                    val currentVersion = VersionParser.parse("1.1.0-beta.5.8")
                    // If either version fails to parse, no update is reported.
                    val hasUpdate = latestVersion != null &&
                        currentVersion != null &&
                        latestVersion.compareVersions(currentVersion) > 0

                    val bannerEnabled = mutableUiState.value.updateBannerEnabled
                    val hasDifferentTag = previousTag != latestUpdate.tag
                    // A forced check shows the banner whenever there is an update. For example, a
                    // non-forced check with the banner enabled whose latest tag equals the
                    // previous tag finds an update but shows no banner.
                    val updateReady = hasUpdate && (forceCheck || (bannerEnabled && hasDifferentTag))

                    mutableUiState.update {
                        // A downloaded file is kept only if the new release has the same tag as
                        // the stored update, so a file from another release is dropped.
                        val sameAsDownloaded = hasUpdate && it.update?.tag == latestUpdate.tag
                        // A download that is running keeps its flag and progress through the
                        // check.
                        it.copy(
                            isChecking = false,
                            update = if (hasUpdate) latestUpdate else null,
                            isUpdateAvailable = hasUpdate,
                            isDownloading = it.isDownloading,
                            downloadProgress = if (it.isDownloading) it.downloadProgress else null,
                            downloadedApkPath = if (sameAsDownloaded) it.downloadedApkPath else null,
                            showBanner = updateReady,
                            showUnknownSourcesDialog = false,
                            errorMessage = null,
                            feedbackMessage = if (allowInAppInstaller && !hasUpdate) {
                                // Only a user-started check that finds no newer version gets
                                // status text.
                                resolveStatusText(selectedChannel)
                            } else {
                                null
                            },
                        )
                    }
                }
                .onFailure { throwable ->
                    val feedbackMessage = if (allowInAppInstaller) {
                        // NoCompatibleReleaseException is reported with the same status text as a
                        // check that finds no update. Other errors show their own message, or the
                        // generic check-failed string when they have none.
                        when (throwable) {
                            is NoCompatibleReleaseException -> resolveStatusText(selectedChannel)
                            else -> throwable.message ?: context.getString(R.string.update_error_check_failed)
                        }
                    } else {
                        null
                    }
                    // On failure the update and the downloaded path are cleared, but a running
                    // download keeps its state.
                    mutableUiState.update {
                        it.copy(
                            isChecking = false,
                            update = null,
                            isUpdateAvailable = false,
                            isDownloading = it.isDownloading,
                            downloadProgress = if (it.isDownloading) it.downloadProgress else null,
                            downloadedApkPath = null,
                            showBanner = false,
                            showUnknownSourcesDialog = false,
                            errorMessage = null,
                            feedbackMessage = feedbackMessage,
                        )
                    }
                }
        }
    }

    /** Downloads the APK of the update the last check found, with its progress; the finished file can then be installed. */
    fun downloadUpdate() {
        val update = mutableUiState.value.update ?: return
        // A second call while a download is running is ignored.
        if (mutableUiState.value.isDownloading) return
        mutableUiState.update { it.copy(isDownloading = true, downloadProgress = null, downloadedApkPath = null, errorMessage = null) }
        viewModelScope.launch {
            // Each progress callback copies the state again. On success the progress is set to 1f.
            // On failure the banner shows again with the error message.
            UpdateDownloader(context, apkDownloader).download(update) { progress -> mutableUiState.update { it.copy(downloadProgress = progress) } }
                .onSuccess { apk -> mutableUiState.update { it.copy(isDownloading = false, downloadProgress = 1f, downloadedApkPath = apk.absolutePath) } }
                .onFailure { error ->
                    mutableUiState.update { it.copy(isDownloading = false, downloadProgress = null, showBanner = true, errorMessage = error.message) }
                }
        }
    }

    fun installDownloadedApk() {
        // Does nothing until a download has succeeded.
        val apkPath = mutableUiState.value.downloadedApkPath ?: return
        val apkFile = File(apkPath)
        // The file can vanish after the download, and in that case the banner shows the
        // missing-APK error.
        if (!apkFile.exists()) {
            mutableUiState.update {
                it.copy(
                    showBanner = true,
                    errorMessage = context.getString(R.string.update_error_apk_missing),
                )
            }
            return
        }
        // Without install permission nothing is installed and the unknown-sources dialog flag is
        // raised, so the call has to be repeated after the permission is granted.
        if (context.canInstallPackages()) {
            mutableUiState.update { it.copy(showUnknownSourcesDialog = false) }
            context.installApk(apkFile)
        } else {
            mutableUiState.update {
                it.copy(
                    showBanner = true,
                    showUnknownSourcesDialog = true,
                )
            }
        }
    }

    private fun resolveStatusText(selectedChannel: UpdateChannel): String {
        val localSemver = VersionParser.parse("1.1.0-beta.5.8")

        // The stable channel shows the waiting-for-stable text when the local version parses with
        // a non-empty prerelease, and every other case shows the latest-version text.
        return if (selectedChannel == UpdateChannel.STABLE && localSemver?.prerelease?.isNotEmpty() == true) {
            context.getString(R.string.update_waiting_for_stable)
        } else {
            context.getString(R.string.update_latest_version)
        }
    }
}
