package app.player

import androidx.compose.runtime.MutableState
import app.livetv2.LiveTvSettings
import channels.ChannelGroup

/* What ScreenActionHandler's kinds 0, 1, 12, 13, 17 and 18 name in this package. */

/** The guide overlay (kind 0): hiding it clears [overlayVisible]. */
class GuideController(val overlayVisible: MutableState<Boolean>) {
    fun hideOverlay() {
        overlayVisible.value = false
    }
}

/** The guide's focus: the focused channel and the focused program's start and end. */
data class GuideState(val focusedChannel: Any?, val programStart: Int?, val programEnd: Int?)

/** The focused program's range, or none when [focused] is false. */
fun programRange(state: GuideState, focused: Boolean): Pair<Int?, Int?> =
    if (focused) state.programStart to state.programEnd else null to null

/** An entry of a menu whose choice kind 1 hands on. */
class MenuOption

/** A live TV route (kind 17: 5 the setup, 6 the opened screen) with its arguments. */
data class ChannelNavigation(val section: Int, val route: Int, val arguments: Any?)

/** A torrent settings route (kind 18: 20 the P2P page) with its arguments. */
data class TorrentRoute(val section: Int, val route: Int, val arguments: Any?)

/** Live TV settings update with a picked group (kind 25: the home row shows that group). */
class GroupUpdates(private val group: ChannelGroup, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        else -> (value as LiveTvSettings).copy(homeRowSource = group.id)
    }
}

/** Live TV settings update with an entered text (kind 17: the home row's title). */
class TextUpdates(private val text: String, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        else -> (value as LiveTvSettings).copy(homeRowTitle = text)
    }
}
