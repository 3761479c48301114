/*
 * Runs one of three playlist actions, chosen by mode, when invoked as a suspend function with a
 * coroutine scope. Mode 0 saves the id as the movie search playlist. Mode 1 either switches the UI
 * tab for a reserved id or makes the id the active playlist. Any other mode returns the first
 * channel whose url equals the id. In modes 0 and 1, if the session's current url is this id, the
 * selected group is selected again, and the result is Unit.
 */
package app.ui3

import app.ui4.runWithContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class PlaylistLoader(
    private val mode: Int, // 0: movie search playlist, 1: tab or active playlist, 2: channel lookup
    private val playlistId: String,
    private val viewModel: ChannelViewModel
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                viewModel.prefs.updateSettings { it.copy(movieSearchPlaylistId = playlistId) }
                if (viewModel.session.currentUrl.value == playlistId) {
                    viewModel.selectGroup(viewModel.channelListState.value.selectedGroup)
                }
            }
            1 -> {
                with(viewModel.prefs) {
                    // Reserved ids only switch tabs: recent goes to 2, fav to 1 and all to 3. They
                    // never become the active playlist.
                    when (playlistId) {
                        "__recent__" -> updateUiState { it.copy(uiTab = 2) }
                        "__fav__" -> updateUiState { it.copy(uiTab = 1) }
                        "__all__" -> updateUiState { it.copy(uiTab = 3) }
                        else -> {
                            // Any other id is stored as the active playlist inside runWithContext
                            // on the prefs' dispatcher.
                            runWithContext(dispatcher) {
                                setActivePlaylistId(playlistId, true)
                            }
                        }
                    }
                }
                if (viewModel.session.currentUrl.value == playlistId) {
                    viewModel.selectGroup(viewModel.channelListState.value.selectedGroup)
                }
            }
            else -> {
                // first throws NoSuchElementException when no channel has this url.
                return viewModel.allChannels.value.first { it.url == playlistId }
            }
        }
        return Unit
    }
}
