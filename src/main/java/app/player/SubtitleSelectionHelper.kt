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

    /** Selects the text track whose format id is [id] (a merged source's prefix, "1:", before it); false when the stream has none. */
    fun selectAddonTrackById(viewModel: PlayerViewModel2, id: String): Boolean {
        var seen = 0
        for (group in viewModel.player.currentTracks.groups) {
            if (group.type != androidx.media3.common.C.TRACK_TYPE_TEXT) continue
            for (i in 0 until group.length) {
                if (group.getTrackFormat(i).id?.endsWith(id) == true) {
                    selectTrack(viewModel, seen)
                    return true
                }
                seen++
            }
        }
        return false
    }

    fun selectTrack(viewModel: PlayerViewModel2, index: Int) = viewModel.selectTrack(androidx.media3.common.C.TRACK_TYPE_TEXT, index)
}
