/*
 * Runs one of four suspend effects chosen by `kind`, working on a `ChannelViewModel` and a single
 * shared `MutableState`. The state's type depends on `kind`: settings for 0, a nullable channel
 * for 1 and 2, and anything for the rest. A mismatched value makes the cast throw. Kinds 0 to 2
 * only read the state; any other kind overwrites it with the playback's current state.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import kotlinx.coroutines.launch

class ChannelEffectLambda(
    private val kind: Int,
    private val viewModel: ChannelViewModel,
    private val state: MutableState<Any?>,
) {
    suspend fun invoke() {
        when (kind) {
            0 -> {
                // Playback stops only when program details are turned off; otherwise nothing
                // happens.
                if (!(state.value as LiveTvSettings).showProgramDetails) {
                    viewModel.playback.stop()
                }
            }
            1 -> {
                if ((state.value as LiveChannel?) != null) {
                    val repository = viewModel.repository
                    // Runs the pending reload only once.
                    if (repository.reloadPending) {
                        repository.reloadPending = false
                        // The reload runs in the repository's scope, so invoke returns without
                        // waiting for it to finish.
                        repository.scope.launch { repository.reloadChannels() }
                    }
                }
            }
            2 -> {
                val initial = state.value as LiveChannel?
                if (initial != null) {
                    val repository = viewModel.repository
                    val channelKey = initial.key
                    if (repository.notificationsEnabled) {
                        repository.scope.launch { ChannelGuideNotification(repository, channelKey) }
                    }
                    // The notification launch above does not depend on this lookup; observers are
                    // told only if the key matches a channel in `allChannels`.
                    viewModel.allChannels.value.firstOrNull { it.key == channelKey }?.let {
                        repository.notifyObservedChannels(listOf(it))
                    }
                }
            }
            else -> state.value = viewModel.playback.currentState()
        }
    }
}
