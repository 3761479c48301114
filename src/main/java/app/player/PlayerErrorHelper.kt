package app.player

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import com.sysalin.livetv.R

/** The player listener's error steps: the shown message, what is resumable, the last recoveries. */
object PlayerErrorHelper {
    fun notifyStateChanged(viewModel: PlayerViewModel2) {
        viewModel.updateMediaSession()
    }

    /** The message shown for [error]: the player's could-not-play text with the error's name and its own text. */
    fun describeError(error: PlaybackException, context: Context): String {
        val base = context.getString(R.string.player_error_initialize_failed)
        val detail = listOfNotNull(error.errorCodeName, error.message?.trim()?.takeIf { it.isNotEmpty() }).joinToString(": ")
        return "$base\n\n$detail"
    }

    fun clearErrorState(viewModel: PlayerViewModel2) {
        viewModel.errorInfo = null
    }

    /** A lost or timed-out connection: playback resumes where it stopped. */
    fun isResumableError(error: PlaybackException): Boolean =
        error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ||
            error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT

    fun resetForRetry(viewModel: PlayerViewModel2) {
        viewModel.errorInfo = null
        viewModel.lastErrorDetail = null
        viewModel.socketRetryCount = 0
    }

    /** A live stream that fell behind its window starts again at the live edge. */
    fun tryRecoverDetailed(viewModel: PlayerViewModel2, error: PlaybackException, diagnostics: String): Boolean {
        if (error.errorCode != PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) return false
        val player = viewModel.exoPlayer ?: return false
        player.seekToDefaultPosition()
        player.prepare()
        return true
    }
}

object PlayerErrorMapper {
    /** A stream that plays has no audio output failures to count. */
    fun markReady(viewModel: PlayerViewModel2) {
        viewModel.audioInitFailures = 0
    }
}

object PlayerRecoveryHelper {
    /** With retries on, a failed stream is started once more on a rebuilt player at its position. */
    fun tryRecover(viewModel: PlayerViewModel2, diagnostics: String, retryEnabled: Boolean): Boolean {
        if (!retryEnabled || viewModel.rendererRetried) return false
        viewModel.rendererRetried = true
        viewModel.restartAt(viewModel.player.currentPosition.coerceAtLeast(0L), true)
        return true
    }

    fun buildTrackSelection(
        viewModel: PlayerViewModel2,
        state: PlayerUiState,
        language: String?,
        name: String?,
        formatId: String?,
        isForced: Boolean,
        track: TrackInfo,
    ): MediaTrack = MediaTrack(language, name, formatId, isForced)
}

object WatchdogHelper {
    /** Whether any of the texts names the VC-1 codec ("vc1", "vc-1", "wvc1"). */
    fun isVc1Signature(mimeType: String? = null, codecs: String? = null, label: String? = null, streamName: String? = null): Boolean =
        listOfNotNull(mimeType, codecs, label, streamName).any { text ->
            val t = text.lowercase().replace("avc1", "") // H.264's "avc1" codecs string names no VC-1
            t.contains("vc1") || t.contains("vc-1")
        }
}

/** Whether a seek waits to be applied (the subtitle choice is not remembered meanwhile). */
object PlaybackKoinHolder {
    fun isSeekPending(viewModel: PlayerViewModel2): Boolean =
        viewModel.uiState.value.pendingSeekPosition != null || viewModel.uiState.value.isSeeking
}
