package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import app.ondemand.ListItemGetter
import app.ui.IndexedItemInvoker

/** Fills the channel list's lazy column, one row per channel. */
class ListContentBuilder(
    private val items: List<Channel>,
    private val headers: Map<String, List<EpgRow>>,
    private val columnCount: Int,
    private val expanded: Boolean,
    private val timestamp: Long,
    private val enabled: Boolean,
    private val selectable: Boolean,
    private val title: String,
    private val options: List<String>,
    private val listState: MutableIntState,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Row keys are built from channel ids, and lazy lists reject duplicate keys, so ids must
        // be unique. Each row receives the shared list, headers and state along with its own
        // channel.
        scope.items(
            items.size,
            IndexedItemInvoker({ channel: Channel -> channel.id }, items, 17),
            ListItemGetter(items, 15),
        ) { index ->
            channelItemContent(items, headers, columnCount, expanded, timestamp, enabled, selectable, title, options, listState, items[index])
        }
    }
}
