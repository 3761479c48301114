package app.player

/** Resets what the player holds for the picked subtitle once its timing is settled. */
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
}
