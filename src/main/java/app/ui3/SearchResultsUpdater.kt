/*
 * Recomputes the channel search list on demand and moves scroll and focus to it. It rebuilds the
 * channels from the view model with hidden channels unhidden and publishes them into the shared
 * Compose states. It also records which hidden channels appear, then reselects and scrolls to the
 * locally selected channel.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.livetv2.LiveChannel
import app.livetv2.LiveUserState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SearchResultsUpdater(
    private val searchState: ChannelViewModel,
    private val scope: CoroutineScope,
    private val isSearching: MutableState<Boolean?>,
    private val searchResults: MutableState<List<LiveChannel>>,
    private val mergedUserState: State<LiveUserState>,
    private val searchMatchedChannelIds: MutableState<Set<String>>,
    private val showingSearchResults: MutableState<Boolean>,
    private val tvLocalSelectedChannel: ChannelSelection,
    private val tvLocalSelectedListIndex: MutableIntState,
    private val channelListState: LazyListState,
    private val refreshAction: FocusRequester,
) : () -> Unit {
    override fun invoke() {
        isSearching.value = null
        // Emptying hiddenChannels lets hidden channels appear in the results.
        val userState = searchState.providerSettings.value.copy(hiddenChannels = emptySet())
        val results = ChannelViewModel.buildChannelState(
            searchState.allChannels.value, userState, searchState.settings.value,
            searchState.channelListState.value.selectedGroupId, "", true,
            false
        ).channels
        searchResults.value = results
        val hidden = mergedUserState.value.hiddenChannels
        // Hidden {a, b} with result keys {b, c} gives {b}.
        searchMatchedChannelIds.value = hidden.intersect(results.map { it.key }.toSet())
        showingSearchResults.value = true
        // A channel missing from the results gives -1, which is coerced to 0, so the first result
        // is selected.
        val localIndex =
            results.indexOfFirst { it.key == tvLocalSelectedChannel.channel.key }.coerceAtLeast(0)

        selectIndex(localIndex, tvLocalSelectedListIndex)

        // The index is read back after selectIndex, so scrolling follows whatever selectIndex
        // stored.
        val scrollIndex = tvLocalSelectedListIndex.intValue
        scrollToIndex(scope, channelListState, scrollIndex)

        scope.launch {
            refreshAction.requestFocus()
        }
    }
}
