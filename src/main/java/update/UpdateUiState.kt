package update

import update.model.DownloadRequest

/**
 * The default state has nothing checked or downloaded, with the banner enabled on the stable
 * channel until preferences load.
 */
data class UpdateUiState(
    val isChecking: Boolean = false,
    val update: DownloadRequest? = null,
    val isUpdateAvailable: Boolean = false,
    val isDownloading: Boolean = false,
    val downloadProgress: Float? = null,
    val downloadedApkPath: String? = null,
    val showBanner: Boolean = false,
    val showUnknownSourcesDialog: Boolean = false,
    val errorMessage: String? = null,
    val feedbackMessage: String? = null,
    val updateBannerEnabled: Boolean = true,
    val updateChannel: UpdateChannel = UpdateChannel.STABLE,
) {
    /** The downloaded file under the name the update banner reads. */
    val downloadedFilePath: String? get() = downloadedApkPath

    /** Install hands the file to the system installer, so no install is ever in progress here. */
    val isInstalling: Boolean get() = false
}
