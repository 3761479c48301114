package app.player

import kotlinx.coroutines.flow.update

/**
 * Resets what the player holds for the picked subtitle once its timing is settled, and what a
 * paused MPV stream leaves behind (LifecycleSwitchObserver).
 */
object PlayerStateReset {
    /**
     * Sets the subtitle delay to [subtitleDelayMs] (the timing is in the bound cues) and counts
     * the subtitle's timing as validated; the subtitle is shown again when the delay changed, or
     * with [rebind].
     */
    fun resetPlayerState(viewModel: PlayerViewModel2, subtitleDelayMs: Long, rebind: Boolean) {
        val changed = viewModel.uiState.value.subtitleDelayMs != subtitleDelayMs
        viewModel.uiState.value = viewModel.uiState.value.copy(subtitleDelayMs = subtitleDelayMs)
        viewModel.subtitleTimingValidated = true
        if (rebind || changed) viewModel.rebindSubtitle()
    }

    /** Logs a change of the playback state: [event] with its [detail]. */
    fun logTransition(viewModel: PlayerViewModel2, event: String, detail: String) {
        android.util.Log.i("PlayerViewModel", "$event: $detail (${viewModel.streamUrl})")
    }

    /** Sets the audio part of the state again ([AudioRendererConfigurer], after a renderer change). */
    @JvmStatic fun applyAudioState(viewModel: PlayerViewModel2, state: AudioState) {
        viewModel.uiState.update { it.copy(audioDelayMs = state.delayMs, volumeBoost = state.volumeBoost, audioOutputMode = state.outputMode) }
    }

    /** Reads the tracks again from the engine. */
    @JvmStatic fun refresh(viewModel: PlayerViewModel2) = viewModel.refreshSubtitles()

    /** A paused stream is not buffering any more. */
    fun clearBuffers(viewModel: PlayerViewModel2) {
        viewModel.uiState.update { it.copy(isBuffering = false) }
    }

    /** Drops a seek that has not been applied yet. */
    fun clearPendingSeek(viewModel: PlayerViewModel2) {
        viewModel.uiState.update { it.copy(isSeeking = false, seekTargetMs = null) }
    }

    /** Takes the seek overlay away. */
    fun clearOverlays(viewModel: PlayerViewModel2) {
        viewModel.seekOverlayJob?.cancel()
        viewModel.uiState.update { it.copy(showSeekOverlay = false) }
    }

    /** How far the owner's stream played, in percent (0 without a duration). */
    fun volumeOf(owner: PlayerViewModel): Float {
        val state = owner.playbackSession.uiState.value
        return if (state.durationMs > 0L) (state.currentPositionMs.toFloat() / state.durationMs * 100f).coerceIn(0f, 100f) else 0f
    }
}
