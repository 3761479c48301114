/*
 * Fills a lazy list with one row per channel entry, each keyed by its channel key so a row keeps
 * its identity when the list changes. The entries are read from their state each time the list
 * content runs. Focus requesters are kept in the shared map, except for the first row, which uses
 * the given first requester. Focusing a row writes its key into the focused state, and each key is
 * compared with the selected state.
 */
package app.ui.actions

import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import app.home.ClickAction
import app.home.EpisodeRow
import app.home.LiveTvHomeActions
import app.livetv2.LiveTvSettings
import app.ui3.ChannelEntry
import app.ui3.ChannelViewModel
import app.ui3.ItemWrapper
import g1.i1_2
import kotlinx.coroutines.CoroutineScope

/**
 * The home live row's cards ([app.home.LiveTvScreen]): one [EpisodeRow] per entry of [entries] (the row's
 * [ChannelEntry] list), the first taking [firstFocus]. A card plays its channel ([ClickAction] kind 0), focus keeps
 * its key in [focusedItem], and the channel in [selectedItem] is marked live.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class LiveTvRowContent(
    private val entries: i1_2<*>, private val focusRequesters: Map<*, *>, private val firstFocus: b2.z_2,
    private val scope: CoroutineScope, private val listState: app.lazylayout.f0_2, private val settings: LiveTvSettings,
    private val viewModel: ChannelViewModel, private val actions: LiveTvHomeActions, private val errorState: i1_2<*>,
    private val focusedItem: i1_2<*>, private val selectedItem: i1_2<*>,
) : (Any?) -> Unit {
    override fun invoke(list: Any?) {
        // Adds no rows when the state does not hold a list, null included.
        val rows = entries.value as? List<ChannelEntry> ?: return
        // New requesters are stored back into the shared map, so a key keeps one requester across
        // recompositions.
        val requesters = focusRequesters as MutableMap<Any?, Any?>
        (list as LazyListScope).items(rows.size, key = { rows[it].channel.key }) { index ->
            val entry = rows[index]
            val key = entry.channel.key
            // Index 0 always takes firstFocus, so its key gets no map entry; for example, three
            // rows add at most two requesters.
            val requester = if (index == 0) firstFocus else requesters.getOrPut(key) { b2.z_2() } as b2.z_2
            // The current time is read on each composition of the row, and the clock format
            // follows the device's 24-hour setting.
            EpisodeRow(
                w1.n_2.b.focusRequester(requester).onFocusChanged { if (it.isFocused) (focusedItem as i1_2<Any?>).value = key },
                ClickAction(0, viewModel, ItemWrapper(entry.channel), settings, actions),
                entry, System.currentTimeMillis(), key == selectedItem.value, settings.homeRowCompact, settings.homeRowShowNext,
                android.text.format.DateFormat.is24HourFormat(viewModel.getApplication()), null, currentComposer as g1.n_2, 0,
            )
        }
    }
}
