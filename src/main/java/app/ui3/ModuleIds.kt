package app.ui3

import androidx.compose.runtime.MutableState
import app.domain.playback.LivePlaybackState
import app.livetv2.ZapMode

/** Live TV player helpers shared by the player's key handlers. */
object ModuleIds {
    /**
     * Zapping: plays the channel [step] places after the one playing (negative: before) in the
     * current group's list, or in every visible channel when the zap mode is ALL; the list wraps
     * around at both ends and "reverse zap" turns the direction round. With nothing playing (or
     * the channel not in the list) the list's first channel plays.
     */
    @JvmStatic
    fun stepChannel(viewModel: ChannelViewModel, playbackState: MutableState<LivePlaybackState>, step: Int) {
        val settings = viewModel.settings.value
        val ui = viewModel.channelListState.value
        val list = if (settings.zapMode == ZapMode.ALL) ui.allVisibleChannels else ui.channels
        if (list.isEmpty()) return
        val currentKey = playbackState.value.channelKey ?: viewModel.playback.currentChannel?.key
        val index = list.indexOfFirst { it.key == currentKey }
        val delta = if (settings.reverseZap) -step else step
        val next = if (index < 0) list.first() else list[Math.floorMod(index + delta, list.size)]
        viewModel.playChannel(next)
        playbackState.value = viewModel.playback.state.value
    }
}
