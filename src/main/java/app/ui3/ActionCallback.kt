/*
 * Runs one of three actions, chosen by a mode number fixed at construction. Mode 0 clears the load
 * state and starts a repository sync in the repository's own scope. Mode 1 sets the state to NONE
 * and replays the channel stored as the previous key; it does nothing when no channel matches. Any
 * other mode restarts the current channel.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.domain.playback.LivePlaybackState
import kotlinx.coroutines.launch

class ActionCallback(
    private val mode: Int,
    private val owner: ChannelViewModel,
    private val state: MutableState<LoadState?>,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                state.value = null
                val repository = owner.repository
                repository.scope.launch { repository.sync(false) }
            }

            1 -> {
                state.value = LoadState.NONE
                val channel = owner.findChannelById(owner.providerSettings.value.previousChannelKey)
                if (channel != null) {
                    owner.playChannel(channel)
                }
            }

            else -> {
                state.value = LoadState.NONE
                val playback = owner.playback
                var channelKey = playback.currentChannel
                if (channelKey != null) {
                    val startTime = playback.pendingStartTime
                    // The pending start time is read and then cleared before play, so only this
                    // one call uses it.
                    playback.pendingStartTime = null
                    playback.play(
                        channelKey,
                        startTime,
                        (playback.state.value as LivePlaybackState).catchupTitle
                    )
                }
            }
        }
    }
}
