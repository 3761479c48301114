/*
 * A no-argument action with two modes that resets selection state kept in shared holders. Mode 0
 * clears pendingState and copies the group id, the channel list and the chosen channel's key into
 * the title, dates and label holders. It then stores the channel's list index and calls
 * focusRequester.a() in a coroutine on scope. Other modes clear the pending and selected values,
 * call e1_2.y on the list index and pass the holders to ContentStateUtils.reloadChannels. In that
 * mode, items and selection are cast to ChannelViewModel and f0_2.
 */
package app.ui3

import app.livetv2.LiveChannel
import b2.z_2
import app.lazylayout.f0_2
import g1.i1_2
import g1.p1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m0.e1_2

class SelectionResetAction(
    private val mode: Int,
    private val pendingState: i1_2<Any?>,
    private val selectedIdState: i1_2<Any?>,
    private val listIndexState: p1_2,
    private val scope: CoroutineScope,
    private val titleState: i1_2<Any?>,
    private val datesState: i1_2<Any?>,
    private val labelState: i1_2<Any?>,
    private val focusRequester: z_2,
    private val items: Any?,
    private val selection: Any?
) : () -> Unit {
    override fun invoke() {
        if (mode == 0) {
            val channels = items as List<*>
            val selected = selection as MenuTarget
            pendingState.value = null
            val groupId = (selectedIdState.value as LoadResult).selectedGroupId
            titleState.value = groupId
            datesState.value = channels
            val channel = selected.channel
            val key = channel.key
            labelState.value = key
            // A channel that is not in the list falls back to index 0: indexOfFirst returns -1,
            // and 0 is stored instead.
            val index = channels.indexOfFirst { (it as LiveChannel).key == channel.key }
            val safeIndex = if (index >= 0) index else 0
            ContentStateUtils.setListIndex(safeIndex, listIndexState)
            scope.launch {
                focusRequester.a()
            }
        } else {
            pendingState.value = false
            selectedIdState.value = null
            e1_2.y(1, listIndexState)
            ContentStateUtils.reloadChannels(
                scope,
                titleState,
                datesState,
                items as ChannelViewModel,
                selection as f0_2,
                labelState,
                focusRequester
            )
        }
    }
}
