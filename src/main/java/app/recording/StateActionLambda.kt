package app.recording

import update.UpdateUiState

/** The update banner's main button (kind 1): installs a downloaded file, else starts the download. */
class StateActionLambda(
    private val state: UpdateUiState,
    private val onInstall: () -> Unit,
    private val onDownload: () -> Unit,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() = if (state.downloadedApkPath != null) onInstall() else onDownload()
}
