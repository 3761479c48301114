/*
 * Receives torrent states through a suspending callback and turns them into player UI state plus a
 * one-shot readiness signal. Connecting and Streaming states rewrite loadingMessage and
 * loadingProgress in owner.uiStateFlow through update calls. Streaming also completes
 * readyDeferred once deliveredBytes reaches totalBytes, and Error completes it exceptionally. A
 * CompletableDeferred settles only once, so code awaiting readyDeferred sees whichever outcome
 * arrives first, and later states cannot change it.
 */
package app.autoplay

import app.player.PlayerUiState
import app.player.PlayerViewModel
import com.sysalin.livetv.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.update
import kotlin.ranges.coerceIn

/**
 * Helper class for updating torrent streaming status.
 *
 * It formats status messages, calculates progress, and updates the player UI state.
 */
internal class TorrentStatusUpdater(
    private val owner: PlayerViewModel,
    private val streamingMode: Boolean,
    private val context: android.content.Context,
    private val totalBytes: Long,
    private val readyDeferred: CompletableDeferred<Unit>
) : suspend (com.sysalin.tv.core.torrent.TorrentState) -> Unit {
    /**
     * Updates the player UI state based on the current torrent state.
     */
    override suspend fun invoke(state: com.sysalin.tv.core.torrent.TorrentState) {
        when (state) {
            is com.sysalin.tv.core.torrent.TorrentState.Connecting -> {
                // Progress is reset to null so that no value left over from an earlier state stays
                // in the UI while peers are being found.
                this.owner.uiStateFlow.update { current: PlayerUiState ->
                    val updated = current.copy(
                        loadingMessage = this.context.getString(R.string.player_torrent_connecting_peers),
                        loadingProgress = null
                    )
                    // Keep the current instance when nothing changed
                    if (updated != current) updated else current
                }
            }
            is com.sysalin.tv.core.torrent.TorrentState.Streaming -> {
                // Example: 30 MB delivered of a 120 MB total gives 0.25. coerceIn caps any
                // overshoot at 1 and any negative result at 0.
                val progress = (state.deliveredBytes.toFloat() / this.totalBytes)
                    .coerceIn(0f, 1f)

                // In streaming mode no text is built and loadingMessage becomes null, so only the
                // progress value is updated.
                val statusText = if (!(this.streamingMode)) {
                    val speedStr = when {
                        // The unit is picked by size. For example, 2,621,440 B/s is at least
                        // 1,048,576, so it shows as 2.5 MB/s; 51,200 B/s shows as 50 KB/s;
                        // anything below 1024 is passed as the raw byte count.
                        state.downloadSpeed >= 1_048_576L -> {
                            val mbps = state.downloadSpeed / 1_048_576.0
                            this.context.getString(
                                R.string.unit_speed_mb_s,
                                String.format("%.1f", mbps)
                            )
                        }
                        state.downloadSpeed >= 1024L -> {
                            val kbps = state.downloadSpeed / 1024.0
                            this.context.getString(
                                R.string.unit_speed_kb_s,
                                String.format("%.0f", kbps)
                            )
                        }
                        else -> this.context.getString(R.string.unit_speed_b_s, state.downloadSpeed)
                    }

                    val peerInfo = this.context.getString(
                        R.string.player_torrent_peer_info,
                        state.seeds,
                        state.peers
                    )

                    // The size text uses loadedBytes, not deliveredBytes. For example, 5,242,880
                    // bytes formats as 5.0.
                    val sizeMB = this.context.getString(
                        R.string.unit_size_mb,
                        String.format("%.1f", state.loadedBytes / 1_048_576.0)
                    )

                    this.context.getString(
                        R.string.player_torrent_loading_status,
                        sizeMB,
                        peerInfo,
                        speedStr
                    )
                } else {
                    null
                }

                // update reruns the lambda if another writer changed the flow in the meantime, so
                // the copy is always based on the latest state.
                this.owner.uiStateFlow.update { current: PlayerUiState ->
                    val updated = current.copy(
                        loadingMessage = statusText,
                        loadingProgress = progress
                    )
                    // Keep the current instance when nothing changed
                    if (updated != current) updated else current
                }

                // Completion depends on the raw deliveredBytes reaching totalBytes, not on the
                // clamped progress value.
                if (state.deliveredBytes >= this.totalBytes) {
                    this.readyDeferred.complete(Unit)
                }
            }
            is com.sysalin.tv.core.torrent.TorrentState.Idle -> {
            }
            is com.sysalin.tv.core.torrent.TorrentState.Error -> {
                // The state's message becomes the exception message that code awaiting
                // readyDeferred receives. The Idle case above leaves both the UI state and
                // readyDeferred unchanged.
                this.readyDeferred.completeExceptionally(Exception(state.message))
            }
        }
    }
}
