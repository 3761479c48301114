package app.player

import android.os.SystemClock
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Player
import app.playback.LastPlaybackDiagnostics
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The player listener's steps on the session's playing, buffering and retry state. */
object BufferHelper {
    fun logEvent(viewModel: PlayerViewModel2, event: String, detail: String) {
        Log.d("PlayerViewModel", "$event: $detail host=${Dv7Probe.hostOf(viewModel.streamKey)}")
    }

    fun cancelSeekPreview(viewModel: PlayerViewModel2) {
        viewModel.seekOverlayJob?.cancel()
        viewModel.uiState.update { it.copy(showSeekOverlay = false, isSeeking = false, seekTargetMs = null) }
    }

    fun resetPlaybackSession(viewModel: PlayerViewModel2) {
        viewModel.autoPlayHold = false
    }

    fun clearRetryState(viewModel: PlayerViewModel2) {
        viewModel.socketRetryCount = 0
        viewModel.canResumeOnError = true
        viewModel.retryTimerJob?.cancel()
    }

    fun resetTrackState(viewModel: PlayerViewModel2) {
        viewModel.rendererRetried = false
    }

    fun clearPendingErrors(viewModel: PlayerViewModel2) {
        viewModel.lastErrorDetail = null
        viewModel.uiState.update { it.copy(errorMessage = null) }
    }

    fun pauseRenderState(viewModel: PlayerViewModel2) {
        viewModel.renderState.paused = true
    }

    fun resetRebufferFlags(viewModel: PlayerViewModel2) {
        viewModel.rebufferStartMs = 0L
    }

    /** The selected internal subtitle as the player has it now (an addon subtitle shows as -1). */
    fun updateSubtitleState(viewModel: PlayerViewModel2) {
        val index = viewModel.selectedIndex(viewModel.player.currentTracks, C.TRACK_TYPE_TEXT)
        viewModel.uiState.update {
            it.copy(selectedSubtitleTrackIndex = if (it.selectedAddonSubtitle != null) -1 else index)
        }
    }

    fun cancelStallWatch(viewModel: PlayerViewModel2) {
        viewModel.retryTimerJob?.cancel()
    }

    fun markPlayed(viewModel: PlayerViewModel2) {
        viewModel.userPaused = false
    }

    /** A stop the user did not ask for: after 5 s still ready and not playing, playback is started again. */
    fun armRetryTimer(viewModel: PlayerViewModel2) {
        viewModel.retryTimerJob?.cancel()
        viewModel.retryTimerJob = viewModel.scope.launch {
            delay(5000L)
            val player = viewModel.exoPlayer ?: return@launch
            if (!viewModel.userPaused && player.playbackState == Player.STATE_READY && !player.isPlaying) player.play()
        }
    }

    /** MultiTaskLambda kind 5's periodic refresh: saves the position while the stream plays. */
    fun refresh(viewModel: PlayerViewModel2) {
        val state = viewModel.uiState.value
        if (state.isPlaying) viewModel.saveProgress(state.currentPositionMs, state.durationMs)
    }

    fun refreshDisplayState(viewModel: PlayerViewModel2) {
        val player = viewModel.player
        viewModel.uiState.update {
            it.copy(isPlaying = player.isPlaying, isBuffering = player.playbackState == Player.STATE_BUFFERING)
        }
    }

    /** Without a known length the end of the stream cannot be told from a stop. */
    fun isNearEnd(durationMs: Long): Boolean = durationMs <= 0L

    /** Copies the playing state; past the first frame, the loading overlay a stall reopened closes when the buffering ends. */
    fun refreshStateFlags(viewModel: PlayerViewModel2) {
        val player = viewModel.player
        val stallOver = !viewModel.isInitialLoad() && player.playbackState != Player.STATE_BUFFERING
        viewModel.uiState.update {
            if (stallOver && it.isLoading) it.copy(isPlaying = player.isPlaying, isLoading = false, loadingMessage = null)
            else it.copy(isPlaying = player.isPlaying)
        }
    }

    /** While the player buffers, the loading is marked stalled every 10 s it goes on. */
    suspend fun watchBuffering(viewModel: PlayerViewModel2, player: Player) {
        while (player.playbackState == Player.STATE_BUFFERING) {
            delay(10_000L)
            if (player.playbackState != Player.STATE_BUFFERING) break
            viewModel.uiState.update { it.copy(isLoadingStalled = true, loadingStalledAtMs = SystemClock.elapsedRealtime()) }
        }
        viewModel.uiState.update { it.copy(isLoadingStalled = false, loadingStalledAtMs = 0L) }
    }

    suspend fun awaitSeekHold(viewModel: PlayerViewModel2) {
        delay(1500L)
        viewModel.seekHold = false
    }

    /** The session's diagnostics are kept as the last playback's (the playback settings show them). */
    suspend fun emitStats(viewModel: PlayerViewModel2, diagnostics: LastPlaybackDiagnostics) {
        viewModel.lastPlaybackStore.saveLastPlayback(diagnostics)
    }

    fun clearStats(viewModel: PlayerViewModel2) {
        viewModel.rebufferCount = 0
        viewModel.rebufferTotalMs = 0L
        viewModel.rebufferStartMs = 0L
    }

    /** The stream is started again at [positionMs] with PCM audio output forced for it. */
    suspend fun retryWithPcm(viewModel: PlayerViewModel2, positionMs: Long, wasPlaying: Boolean) {
        viewModel.forcedPcmStreams.add(viewModel.streamKey)
        viewModel.restartAt(positionMs, true)
    }

    fun resetForFallback(viewModel: PlayerViewModel2) {
        viewModel.readyJob?.cancel()
        viewModel.retryTimerJob?.cancel()
        viewModel.seekHoldJob?.cancel()
    }

    /** The audio track picked for the list is selected in the player when it is not already. */
    fun applyTrackSelection(viewModel: PlayerViewModel2, tracks: List<TrackInfo>, index: Int) {
        val track = tracks.getOrNull(index) ?: return
        if (!track.isSelected) viewModel.selectTrack(C.TRACK_TYPE_AUDIO, index)
    }

    // PlayerStateCollector's steps: MPV plays at 100 % plus the amplification percent; a pending autoplay is dropped
    // with its countdown, or started on the loaded stream.
    fun setAudioAmplificationPercent(viewModel: PlayerViewModel2, percent: Int) {
        viewModel.mpvPlayer?.mpv?.command("set", "volume", (100 + percent).toString())
    }

    fun stopAutoPlayNext(viewModel: PlayerViewModel2) {
        viewModel.pendingAutoPlay = false
        viewModel.uiState.update { it.copy(prompt = null) }
    }

    fun startAutoPlayNext(viewModel: PlayerViewModel2) {
        viewModel.pendingAutoPlay = false
        if (viewModel.isMpvActive()) viewModel.mpvPlayer?.setPaused(false) else viewModel.player.play()
    }
}
