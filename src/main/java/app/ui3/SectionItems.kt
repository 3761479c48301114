package app.ui3

import androidx.compose.runtime.MutableState
import app.compose.ComposableBlock
import app.lazylayout.LazyLayoutBuilder
import app.livetv2.ChannelGroup
import retry.FocusRequester2

/**
 * Adds [item]'s row to a group list ([SectionRenderer]), keyed by the group's id: the build's
 * group card ([ChannelComposables.ChannelGroupCard]: the title, the channel count, whether it is
 * locked), a click handing the group to [onItemClick] and a long click to [onItemLongClick]. The
 * source names, expanded ids, entries, spacing, compact flag, focus requester, toggle and theme
 * state are passed and not used (no file tells what the row does with them).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun addItemContent(
    lazyColumn: LazyLayoutBuilder, sourceName: String, secondaryLabel: String, expanded: Set<String>, entries: List<Any>,
    itemSpacing: Float, compact: Boolean, style: FocusRequester2, onItemClick: (ChannelGroup) -> Unit,
    onItemLongClick: (ChannelGroup) -> Unit, onItemToggle: (ChannelGroup) -> Unit, theme: MutableState<Any?>,
    item: ChannelGroup,
) {
    lazyColumn.addItem(
        key = item.id,
        content = ComposableBlock(0x2b5e61d4, object : Function3<Any?, Any?, Any?, Any?> {
            override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
                ChannelComposables.ChannelGroupCard(
                    1f, item, false, item.locked, false, null, null, { onItemClick(item) }, { onItemLongClick(item) }, {},
                    composer as androidx.compose.runtime.Composer, changed as Int,
                )
                return Unit
            }
        }, true),
    )
}
