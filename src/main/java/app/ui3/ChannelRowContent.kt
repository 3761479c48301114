/*
 * Draws one channel row from shared state only. The list settings come from the composition local,
 * and the airing programme and its progress are looked up by channel key in the two maps. All
 * interaction writes to the MutableState fields the row is given rather than to state of its own.
 * menuChannel ties the parts together: the long click sets it, the row lists its entries while it
 * equals this channel, and each entry clears it before opening its target.
 */
package app.ui3

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel

/**
 * One row of the live TV channel list ([PageListContent]'s item): number, logo and name as
 * [ChannelScreen.LocalListSettings] says, the programme airing now and its progress. OK plays the
 * channel, a long press opens its menu ([menuChannel]); while the menu is on this row, its entries
 * put the channel into the state of their dialog or action.
 */
@Suppress("UNUSED_PARAMETER")
class ChannelRowContent(
    val channel: LiveChannel, val index: Int, val controller: ChannelViewModel, val programsByChannel: Map<*, *>,
    val progressByChannel: Map<*, *>, val itemHeight: Float, val itemSpacing: Float, val listState: runtime.StateHolder2<*>?,
    val settingsState: runtime.MutableState<*>, val dragClock: runtime.Clock?, val draggedItem: runtime.MutableState<Any?>,
    val scrollState: runtime.StateHolder2<*>?, val dropTarget: runtime.MutableState<Any?>, val dragIndex: runtime.MutableIntState,
    val menuChannel: runtime.MutableState<Any?>, val renameDialog: runtime.MutableState<Any?>,
    val deleteDialog: runtime.MutableState<Any?>, val moveDialog: runtime.MutableState<Any?>,
    val infoSheet: runtime.MutableState<Any?>, val favoriteState: runtime.MutableState<Any?>,
    val hiddenState: runtime.MutableState<Any?>,
) : (g1.n_2, Int) -> Unit {
    override fun invoke(composer: g1.n_2, changed: Int) {
        invokeComposable({
            val settings = ChannelScreen.LocalListSettings.current
            // A missing key or a value of another type gives null through as?, and then neither
            // the title nor the bar is drawn.
            val program = programsByChannel[channel.key] as? EpgProgram
            val progress = progressByChannel[channel.key] as? Float
            Column(
                Modifier.height(Dp(itemHeight))
                    .onFocusChanged { if (it.isFocused) dragIndex.setIntValue(index) }
                    .combinedClickable(onLongClick = { menuChannel.setValue(channel) }) { controller.playChannel(channel) },
            ) {
                Row {
                    if (settings.showNumbers) Text(text = channel.number.toString())
                    if (settings.showLogos) ListUi.ChannelLogo(channel.logo, itemHeight, null, currentComposer, 0)
                    if (settings.showNames) Text(text = channel.name)
                }
                if (settings.showProgram && program != null) {
                    Text(text = program.title)
                    // The bar also needs a progress value, so a programme without one shows only
                    // its title.
                    if (progress != null) ChannelComposables.ProgressBar(progress, null, null, null, currentComposer, 0, 14)
                }
                // Compared by equals; since menuChannel holds a single value, only rows whose
                // channel equals it list the entries.
                if (menuChannel.value == channel) {
                    MenuEntry("Info", infoSheet)
                    MenuEntry("Favourite", favoriteState)
                    MenuEntry("Hide", hiddenState)
                    MenuEntry("Rename", renameDialog)
                    MenuEntry("Move", moveDialog)
                    MenuEntry("Delete", deleteDialog)
                }
            }
        }, composer, changed)
    }

    @androidx.compose.runtime.Composable
    private fun MenuEntry(label: String, target: runtime.MutableState<Any?>) {
        // menuChannel is cleared before the target is set, so the entries leave the row as the
        // dialog or action state receives the channel.
        Text(text = label, modifier = Modifier.combinedClickable { menuChannel.setValue(null); target.setValue(channel) })
    }
}
