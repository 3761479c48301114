/*
 * Holds the torrent playback helpers on a PlayerViewModel. launchStream and startSecondaryJob each
 * cancel the stored job of their kind before launching a replacement in the view model's scope.
 * startTorrentStream records the active hash and file index and marks the startup phase and UI
 * state, then delegates to streamController. stopStream cancels both jobs, stops the controller
 * only if a torrent was marked active, and clears the recorded fields.
 */
package app.player

import android.content.Context
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun formatSpeed(context: Context, bytesPerSecond: Long): String {
    return when {
        // 1048576 is 1024×1024, so 1572864 B/s shows as "1.5" MB/s and 2048 B/s shows as "2" kB/s.
        // String.format here uses the default locale's decimal separator.
        bytesPerSecond >= 1048576 -> context.getString(R.string.unit_speed_mb_s, String.format("%.1f", bytesPerSecond / 1048576.0))
        bytesPerSecond >= 1024 -> context.getString(R.string.unit_speed_kb_s, String.format("%.0f", bytesPerSecond / 1024.0))
        else -> context.getString(R.string.unit_speed_b_s, bytesPerSecond)
    }
}

fun launchStream(viewModel: PlayerViewModel, stream: Stream, infoHash: String) {
    viewModel.streamJob?.cancel()
    viewModel.streamJob =
        viewModel.scope.launch {
            // Passing null for sourceName makes startTorrentStream fall back to the view model's
            // title.
            startTorrentStream(viewModel, infoHash, stream.fileIdx, null, stream.sources.orEmpty())
        }
}

fun startSecondaryJob(viewModel: PlayerViewModel) {
    viewModel.secondaryJob?.cancel()
    viewModel.secondaryJob =
        viewModel.scope.launch {
            startSecondary(viewModel)
        }
}

suspend fun startTorrentStream(
    viewModel: PlayerViewModel,
    infoHash: String,
    fileIdx: Int?,
    sourceName: String?,
    trackers: List<String>,
): Any? {
    // These fields are set before startStream is awaited. A stopStream call during startup
    // therefore still sees torrentActive and stops the controller.
    viewModel.torrentActive = true
    viewModel.activeInfoHash = infoHash
    viewModel.activeFileIdx = fileIdx
    val context = viewModel.context
    with(StartupTracer) { viewModel.setPhaseFlag(
        "torrent_starting_engine",
        context.getString(R.string.player_torrent_starting_engine),
        active = true,
    ) }
    viewModel.uiState.update {
        it.copy(
            isTorrentStarting = true,
            torrentStatus = context.getString(R.string.player_torrent_starting_engine),
            torrentBufferPercent = null,
            isTorrentStream = true,
        )
    }
    return viewModel.streamController.startStream(
        infoHash,
        fileIdx,
        sourceName ?: viewModel.title,
        trackers,
    )
}

fun stopStream(viewModel: PlayerViewModel) {
    viewModel.streamJob?.cancel()
    viewModel.streamJob = null
    viewModel.secondaryJob?.cancel()
    viewModel.secondaryJob = null
    // The controller is stopped only after startTorrentStream has marked a torrent active.
    // Otherwise only the jobs are cancelled.
    if (viewModel.torrentActive) {
        viewModel.streamController.stopStream()
    }
    viewModel.torrentActive = false
    viewModel.activeInfoHash = null
    viewModel.activeFileIdx = null
}
