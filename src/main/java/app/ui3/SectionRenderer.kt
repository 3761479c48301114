/*
 * Adds channel-group rows to a lazy layout. Without sectioning, every group is added in list
 * order. With sectioning, groups with a null sourceId come first, then each header id adds a
 * "header:<id>" item followed by its groups unless that id is collapsed. Groups whose sourceId is
 * non-null but absent from headers are not added in sectioned mode. Most constructor values pass
 * straight through to addItemContent.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.compose.ComposableBlock as ComposableLambda
import app.livetv2.ChannelGroup
import app.player.ContentLambda2
import retry.FocusRequester2

class SectionRenderer(val groupSections: Boolean, val items: ArrayList<ChannelGroup>, val headers: List<String>,
                      val sourceName: String, val secondaryLabel: String, val expanded: Set<String>,
                      val entries: List<Any>, val itemSpacing: Float, val compact: Boolean,
                      val style: FocusRequester2, val onItemClick: (ChannelGroup) -> Unit,
                      val onItemLongClick: (ChannelGroup) -> Unit, val onItemToggle: (ChannelGroup) -> Unit,
                      val theme: MutableState<Any?>, val collapsed: Set<String>, val headerStates: Map<String, Any?>,
                      val onHeaderClick: (String) -> Unit) : (app.lazylayout.LazyLayoutBuilder) -> Unit {
    override operator fun invoke(lazyColumn: app.lazylayout.LazyLayoutBuilder) {
        if (!groupSections) {
            items.forEach { addItemContent(lazyColumn, sourceName, secondaryLabel, expanded, entries, itemSpacing, compact, style, onItemClick, onItemLongClick, onItemToggle, theme, it) }
        } else {
            // Unsourced groups sit above every header.
            items.filter { it.sourceId == null }.forEach { addItemContent(lazyColumn, sourceName, secondaryLabel, expanded, entries, itemSpacing, compact, style, onItemClick, onItemLongClick, onItemToggle, theme, it) }
            headers.forEach { sourceId ->
                val groupedItems = items.filter { it.sourceId == sourceId }
                val collapsedSection = sourceId in collapsed
                // A header id listed twice adds two items with the same key and its groups twice.
                lazyColumn.addItem(
                    key = "header:$sourceId",
                    content = ComposableLambda(-674344694, ContentLambda2(headerStates, sourceId, ArrayList(groupedItems), collapsedSection, onHeaderClick, sourceName), true),
                )
                // A collapsed section keeps its header; only its groups are skipped.
                if (!collapsedSection) {
                    groupedItems.forEach { addItemContent(lazyColumn, sourceName, secondaryLabel, expanded, entries, itemSpacing, compact, style, onItemClick, onItemLongClick, onItemToggle, theme, it) }
                }
            }
        }
    }

}
