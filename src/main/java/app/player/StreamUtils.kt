package app.player

import app.privavia.AddonMatcher
import app.ui4.LoadState
import app.ui4.SourceChipItem
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.flow.update

/** Steps of the episode streams load (StreamLoader). */
object StreamUtils {
    /**
     * Before the addons are asked: every addon of [addons] that serves streams for [videoId] of
     * [contentType] is listed with a loading chip, unless its streams are already in the state.
     */
    fun prefetch(viewModel: PlayerViewModel2, contentType: String, videoId: String, addons: List<Addon>) {
        val asked = addons.filter { AddonMatcher.matches(it, contentType, videoId) }.map { it.displayName }.distinct()
        viewModel.uiState.update { state ->
            val loaded = state.episodeAllStreams.map { it.addonName }.toSet()
            state.copy(
                episodeAvailableAddons = (state.episodeAvailableAddons + asked).distinct(),
                episodeSourceChips = asked.map { name ->
                    SourceChipItem(name, if (name in loaded) LoadState.SUCCESS else LoadState.LOADING)
                },
            )
        }
    }
}
