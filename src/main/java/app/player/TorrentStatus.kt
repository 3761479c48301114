package app.player

import com.sysalin.tv.core.torrent.TorrentState
import kotlinx.coroutines.flow.update

/** Shows the torrent engine's state while its stream runs: the speed once streaming, the message on an error. */
suspend fun startSecondary(viewModel: PlayerViewModel) {
    viewModel.streamController.state.collect { state ->
        when (state) {
            is TorrentState.Streaming -> viewModel.uiState.update { it.copy(isTorrentStarting = false, torrentStatus = formatSpeed(viewModel.context, state.downloadSpeed), torrentDownloadSpeed = state.downloadSpeed, torrentActivePeers = state.seeds, torrentTotalPeers = state.peers) }
            is TorrentState.Error -> viewModel.uiState.update { it.copy(isTorrentStarting = false, torrentStatus = state.message) }
            else -> Unit
        }
    }
}
