/*
 * Builds the channel menu's entries as a function object over a g0.h_2 receiver. invoke makes one
 * item object per entry and hands each to h in a fixed sequence, and only flags, nullable
 * programmes and nullable text decide which entries appear. ChannelMenu constructs it with the
 * current programme as second, and passes that same programme as first only once it has ended on a
 * catch-up channel. ChannelMenu then runs invoke inside its LazyColumn.
 */
package app.ui3

import androidx.compose.ui.focus.FocusRequester
import app.compose.ComposeActionLambda
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.menu.MenuItemLambda
import app.player.ComposeContentLambda
import app.player.PlayerActionLambda

/**
 * Adds the menu items to h in the order of the calls below. Each optional item depends on its own
 * flag or non-null value.
 */
class ChannelMenuContentBuilder(
    val showFirst: Boolean,
    val first: EpgProgram?,
    val second: EpgProgram?,
    val now: Long,
    val highlighted: Boolean,
    val title: String?,
    val subtitle: String?,
    val enabled: Boolean,
    val flagged: Boolean,
    val label: String?,
    val showExtra: Boolean,
    val showMore: Boolean,
    val checker: FocusRequester,
    val onClickA: () -> Unit,
    val onClickB: (Any?) -> Unit,
    val onClickC: (Any?) -> Unit,
    val onClickD: () -> Unit,
    val flag: Boolean,
    val onActionA: (Any?) -> Unit,
    val onActionB: (Any?) -> Unit,
    val onActionC: (Any?) -> Unit,
    val onActionD: () -> Unit,
    val onActionE: () -> Unit,
    val onActionF: (Any?) -> Unit,
    val onActionG: () -> Unit,
    val onActionH: (Any?, Any?) -> Unit,
    val onActionI: (Any?) -> Unit,
    val onActionJ: () -> Unit,
    val onActionK: () -> Unit,
    val onActionL: () -> Unit,
    val onActionM: () -> Unit,
    val onActionN: () -> Unit,
    val onActionO: () -> Unit,
    val onActionP: () -> Unit,
    val onActionQ: () -> Unit,
    val channel: LiveChannel,
    val onActionS: () -> Unit,
    val onActionT: () -> Unit,
    val onActionU: () -> Unit
) : (g0.h_2) -> Unit {
    override fun invoke(h: g0.h_2) {
        // Added with no condition, so panel.menuFocus always has this Watch entry to land on.
        // ChannelMenu passes menuFocus as checker and focuses it in its LaunchedEffect.
        val groupItem = GroupItemContent(checker, onClickA, 0)
        g0.h_2.p(h, null, q1.s_2(-534513559, groupItem, true), 3)
        // Built from second, not first, and second may be null here.
        if (showFirst) {
            // Kind 0 gives the "Watch from the beginning" label. In ChannelMenu, showFirst needs
            // the programme to be airing on a catch-up channel, while first is set only after the
            // programme has ended, so these two archive entries never show together there.
            val archiveItem = ArchiveActionLambda(0, second, onClickB)
            g0.h_2.p(h, null, q1.s_2(-316706258, archiveItem, true), 3)
        }
        first?.let {
            // Kind 1 labels the entry with this programme's title and hands the programme to
            // onClickC on click.
            val archiveItem = ArchiveActionLambda(1, it, onClickC)
            g0.h_2.p(h, null, q1.s_2(1957228375, archiveItem, true), 3)
        }
        second?.let { p ->
            if (now >= p.startMs && now < p.stopMs && highlighted) {
                val item = ComposeActionLambda(13, onClickD)
                g0.h_2.p(h, null, q1.s_2(-1859766602, item, true), 3)
            }
        }
        second?.let { p ->
            if (p.startMs > now) {
                val upcomingItem = PlayerActionLambda(5, onActionA, p, flag)
                g0.h_2.p(h, null, q1.s_2(-1381794283, upcomingItem, true), 3)
            }
        }
        second?.let { p0 ->
            title?.let {
                // Index 0 marks the title item and 1 the subtitle item. Each needs both second and
                // its text.
                val titleItem = { _: Any? -> ProgramLabelItem(it, onActionB, p0) }
                g0.h_2.p(h, null, q1.s_2(-903821964, titleItem, true), 3)
            }
        }
        second?.let { p0 ->
            subtitle?.let { sub ->
                val subtitleItem = { _: Any? -> ProgramLabelItem(sub, onActionC, p0) }
                g0.h_2.p(h, null, q1.s_2(-425849645, subtitleItem, true), 3)
            }
        }
        // Needs only a programme, not its timing, so it shows for past, current and coming
        // programmes alike.
        second?.let {
            val item = ComposeActionLambda(14, onActionD)
            g0.h_2.p(h, null, q1.s_2(52122674, item, true), 3)
        }
        // In ChannelMenu, enabled is whether the channel is a favourite, and flagged is whether
        // the favourites group is selected.
        val p = enabled
        val toggleItem = ComposeLambda(p, onActionE, 0)
        g0.h_2.p(h, null, q1.s_2(-1197157678, toggleItem, true), 3)
        // Both menu items share onActionF and appear only when the toggle is enabled and flagged.
        if (p && flagged) {
            val menuItem = MenuItemLambda(5, onActionF)
            g0.h_2.p(h, null, q1.s_2(530094993, menuItem, true), 3)
            val menuItem2 = MenuItemLambda(4, onActionF)
            g0.h_2.p(h, null, q1.s_2(-1621090182, menuItem2, true), 3)
        }
        val item2 = ComposeActionLambda(2, onActionG)
        g0.h_2.p(h, null, q1.s_2(-719185359, item2, true), 3)
        // Without a label, both move items (directions 0 and 1) and the library item are left out.
        label?.let { lbl ->
            val moveItem = { _: Any? -> MoveGroupItemAction(0, onActionH, lbl).Content(app.lazylayout.MeasureRange()) }
            g0.h_2.p(h, null, q1.s_2(1008067312, moveItem, true), 3)
            val moveItem2 = { _: Any? -> MoveGroupItemAction(1, onActionH, lbl).Content(app.lazylayout.MeasureRange()) }
            g0.h_2.p(h, null, q1.s_2(-1143117863, moveItem2, true), 3)
            val libraryItem = LibraryItemActionLambda(lbl, onActionI)
            g0.h_2.p(h, null, q1.s_2(-565733192, libraryItem, true), 3)
        }
        val item3 = ComposeActionLambda(3, onActionJ)
        g0.h_2.p(h, null, q1.s_2(-241213040, item3, true), 3)
        val item4 = ComposeActionLambda(4, onActionK)
        g0.h_2.p(h, null, q1.s_2(236759279, item4, true), 3)
        val item5 = ComposeActionLambda(5, onActionL)
        g0.h_2.p(h, null, q1.s_2(714731598, item5, true), 3)
        val item6 = ComposeActionLambda(6, onActionM)
        g0.h_2.p(h, null, q1.s_2(1192703917, item6, true), 3)
        val item7 = ComposeActionLambda(7, onActionN)
        g0.h_2.p(h, null, q1.s_2(1670676236, item7, true), 3)
        // ChannelMenu passes false for showExtra and showMore, so items 8 and 10 never appear in
        // its menu.
        if (showExtra) {
            val item8 = ComposeActionLambda(8, onActionO)
            g0.h_2.p(h, null, q1.s_2(1486039631, item8, true), 3)
        }
        val item9 = ComposeActionLambda(9, onActionP)
        g0.h_2.p(h, null, q1.s_2(-2146318741, item9, true), 3)
        if (showMore) {
            val item10 = ComposeActionLambda(10, onActionQ)
            g0.h_2.p(h, null, q1.s_2(-31434645, item10, true), 3)
        }
        // The channel item sits between items 10 and 11.
        val channelItem = ComposeContentLambda(channel, onActionS, 11)
        g0.h_2.p(h, null, q1.s_2(-1668346422, channelItem, true), 3)
        val item11 = ComposeActionLambda(11, onActionT)
        g0.h_2.p(h, null, q1.s_2(966845520, item11, true), 3)
        val item12 = ComposeActionLambda(12, onActionU)
        g0.h_2.p(h, null, q1.s_2(1444817839, item12, true), 3)
    }
}
