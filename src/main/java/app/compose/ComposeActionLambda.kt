package app.compose

import app.ui3.LabelButton

/**
 * One entry of the live TV channel menu (app.ui3.ChannelMenuContentBuilder): a button whose label
 * [kind] selects, running [onClick]. The labels are picks (no file tells them).
 */
class ComposeActionLambda(private val kind: Int, private val onClick: () -> Unit) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = LabelButton(label(kind), onClick = onClick)

    private fun label(kind: Int) = when (kind) {
        2 -> "Add to group\u2026"
        3 -> "Rename channel"
        4 -> "Change channel number"
        5 -> "Hide channels"
        6 -> "Stream info"
        7 -> "Reload stream"
        8 -> "Audio track"
        9 -> "Subtitles"
        10 -> "Sleep timer"
        11 -> "Previous channel"
        12 -> "Close"
        13 -> "Record this show"
        14 -> "Programme details"
        else -> error("no channel menu entry of kind $kind")
    }
}
