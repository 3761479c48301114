package app.player

import com.sysalin.tv.domain.model.Subtitle

/** Makes a subtitle the one the player shows. */
object SubtitleSelectionHelper {
    /**
     * Shows [subtitle] as the picked addon subtitle, with its timing as bound (the cues an
     * auto-sync bound stay).
     */
    fun selectSubtitle(viewModel: PlayerViewModel2, subtitle: Subtitle) {
        if (viewModel.activeSubtitleId != subtitle.url) {
            viewModel.uiState.value = viewModel.uiState.value.copy(selectedAddonSubtitle = subtitle)
        }
        viewModel.rebindSubtitle()
    }
}
