package app.update.ui

import android.text.format.Formatter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import update.UpdateUiState
import update.model.DownloadRequest

/**
 * The update banner in the compiled form [AnimatedUpdateBanner] calls (the first-commit one stands in
 * the left-out UpdateUiKt, whose restart lambda exists nowhere). Written plainly from that file's
 * description: version and size, a status line (an error first, then the download's percentage,
 * "preparing" while downloading, "complete" once a file is there, else "available"), a release-notes
 * button enabled only for non-blank notes, the download/install button and, except while downloading,
 * a close button.
 */
@Suppress("FunctionName")
fun UpdateBanner(
    state: UpdateUiState,
    update: DownloadRequest,
    onDownload: () -> Unit,
    onInstall: () -> Unit,
    onShowReleaseNotes: () -> Unit,
    onDismiss: () -> Unit,
    composer: g1.n_2,
    changed: Int
) {
    composer.startRestartGroup(0x3e68a901)
    invokeComposable({
        UpdateBannerContent(state, update, onDownload, onInstall, onShowReleaseNotes, onDismiss)
    }, composer, changed)
    composer.endRestartGroup()
}

@Composable
private fun UpdateBannerContent(
    state: UpdateUiState,
    update: DownloadRequest,
    onDownload: () -> Unit,
    onInstall: () -> Unit,
    onShowReleaseNotes: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val progress = state.downloadProgress
    val status = when {
        state.errorMessage != null -> state.errorMessage
        state.isDownloading && progress != null ->
            stringResource(R.string.update_downloading_progress, (100 * progress).toInt().coerceIn(0, 100))
        state.isDownloading -> stringResource(R.string.update_preparing_download)
        state.downloadedApkPath != null -> stringResource(R.string.update_download_complete)
        else -> stringResource(R.string.update_available)
    }
    val metadata = listOf(update.versionName, Formatter.formatShortFileSize(context, update.sizeBytes))
        .joinToString(" \u2022 ")
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(metadata)
            Text(status)
        }
        Button(onClick = onShowReleaseNotes, enabled = !update.releaseNotes.isNullOrBlank()) {
            Text(stringResource(R.string.update_release_notes))
        }
        // A downloaded file is installed; otherwise the button downloads it.
        val downloaded = state.downloadedApkPath != null
        Button(onClick = if (downloaded) onInstall else onDownload, enabled = !state.isDownloading) {
            Text(if (downloaded) "Install" else "Download")
        }
        if (!state.isDownloading) {
            Button(onClick = onDismiss) { Text(stringResource(R.string.update_close)) }
        }
    }
}
