/*
 * Restores focus on a channel screen in one of two ways, chosen by a switch number fixed at
 * construction. Mode 0 treats owner as an integer state. When that value is non-zero, it points
 * the group and selected text at the playing channel, or at a saved group/text pair when nothing
 * plays, and then requests focus on the checker. Other modes treat owner as a list scroll state
 * and focus the item named by the label. Both branches clear the shared flag, and the list branch
 * returns at once while the flag is false, so each pending focus attempt runs at most once.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.domain.playback.LivePlaybackState
import app.livetv2.LiveChannel
import app.state.ScreenState
import kotlinx.coroutines.delay

class PageLoadAction(
    private val switchId: Int,
    private val owner: Any,
    private val pairState: MutableState<Pair<String, String?>?>,
    private val textState: MutableState<String?>,
    private val flagState: MutableState<Boolean>,
    private val checker: FocusRequester,
    private val entries: List<LiveChannel>,
    private val viewModel: ChannelViewModel,
    private val screenState: MutableState<ScreenState>,
    private val label: MutableState<String?>,
    private val entriesMap: Map<String, Int>,
    private val durationsMap: Map<String, FocusRequester>,
    private val stateHolder: State<LivePlaybackState>,
    private val clock: MutableLongState,
) {
    suspend operator fun invoke() {
        when (switchId) {
            0 -> loadPair()
            else -> loadChannels()
        }
    }

    suspend fun loadPair() {
        // The pair is read before it is cleared below, so a saved group and text still apply when
        // no channel is playing.
        var pair = pairState.value
        if ((owner as MutableIntState).value == 0) return
        run {
            pairState.value = null
            val id = stateHolder.value.channelKey
            if (id != null) {
                // Only switch the group when the channel is not in the currently shown list
                if (entries.none { it.key == id }) {
                    val all = viewModel.allChannels.value
                    val match = all.firstOrNull { it.key == id }
                    match?.groupId?.let { key -> viewModel.selectGroup(key) }
                }
                textState.value = id
                clock.longValue = ContentStateUtils.floorToHalfHour(System.currentTimeMillis())
            } else {
                if (pair != null) {
                    viewModel.selectGroup(pair.first)
                    pair.second?.let { s2 ->
                        textState.value = s2
                    }
                }
            }
            flagState.value = false
            // Waits 80 ms after the state changes before requesting focus; a failed request is
            // swallowed by runCatching.
            delay(80L)
            runCatching { checker.requestFocus() }
            return
        }
    }

    suspend fun loadChannels() {
        val listState = owner as LazyListState
        // Returns when the screen asks to skip focus or when no focus attempt is pending.
        if (screenState.value.skipFocus || !flagState.value) return
        val name = label.value
        // A label counts only when both its index and its requester are found. For example, a
        // label that is in entriesMap but missing from durationsMap falls through to the checker.
        val targetIndex: Int? = if (name == null) {
            null
        } else {
            entriesMap[name]
        }
        val targetItem: FocusRequester? = if (name == null) {
            null
        } else {
            durationsMap[name]
        }
        var success = false
        if (targetIndex != null && targetItem != null) {
            // Scroll to the target only while the list still rests at its very top
            if (listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0) {
                runCatching { listState.scrollToItem(targetIndex, 0) }
            }
            success = runCatching {
                targetItem.requestFocus()
            }.isSuccess
            if (!success) {
                // A failed first request is retried once after 16 ms.
                delay(16L)
                success = runCatching {
                    targetItem.requestFocus()
                }.isSuccess
            }
        }
        // The checker is the fallback whenever the labelled item could not take focus.
        if (!success) {
            success = runCatching { checker.requestFocus() }.isSuccess
        }
        if (success) {
            flagState.value = false
            return
        }
        // If even the checker fails, it gets one more try after 16 ms, and the flag is cleared
        // whatever the result.
        delay(16L)
        runCatching { checker.requestFocus() }
        flagState.value = false
    }
}
