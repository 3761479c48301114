/*
 * Handles a chosen EPG program by clearing the loading state and then toggling a recording of that
 * program on the store's channel through ContentStateUtils.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.livetv2.EpgProgram

class UiEventHandler(
    private val store: MenuTarget,
    private val loading: MutableState<EpgProgram?>,
    private val playlists: Map<String, String>,
    private val viewModel: ChannelViewModel,
    private val mode: Int
) : (EpgProgram) -> Unit {
    override fun invoke(p: EpgProgram) {
        if (mode == 0) {
            loading.value = null
            ContentStateUtils.toggleRecording(playlists, viewModel, store.channel, p)
        } else {
            loading.value = null
            ContentStateUtils.toggleRecording(playlists, viewModel, store.channel, p)
        }
    }
}
