/*
 * Acts as the items block of a lazy channel list. When invoked with a LazyListScope, it adds
 * items.size entries and passes the same channel list to each helper object. The row content also
 * receives the program map, layout flags, timestamp, options and the shared selection state.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import app.ondemand.ListItemGetter
import app.ui.IndexedItemInvoker
import app.livetv2.LiveChannel as Channel

/** Fills the channel list's lazy column, one row per channel. */
class ListContentBuilder(
    private val items: List<Channel>,
    private val headers: Map<String, List<app.livetv2.EpgProgram>>,
    private val columnCount: Int,
    private val expanded: Boolean,
    private val timestamp: Long,
    private val enabled: Boolean,
    private val selectable: Boolean,
    private val title: String,
    private val options: List<String>,
    private val listState: MutableIntState,
) : (LazyListScope) -> Unit {
    /**
     * The builder is itself the scope lambda, so it can be passed wherever a LazyListScope content
     * block is expected.
     */
    override fun invoke(scope: LazyListScope) {
        scope.items(
            items.size,
            IndexedItemInvoker(kotlinx.coroutines.debug.internal.b_2(17), items, 17),
            ListItemGetter(items, 15),
            ChannelItemContent(items, headers, columnCount, expanded, timestamp, enabled, selectable, title, options, listState as g1.p1_2),
        )
    }
}
