package app.menu

import app.ui3.LabelButton

/**
 * The channel menu's favourites order entries (app.ui3.ChannelMenuContentBuilder, shown for a favourite):
 * kind 5 moves the channel up in the favourites (hands -1 to [onMove]), kind 4 down (+1).
 */
class MenuItemLambda(private val kind: Int, private val onMove: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        val up = kind == 5
        LabelButton(if (up) "Move up in favourites" else "Move down in favourites") { onMove(if (up) -1 else 1) }
    }
}
