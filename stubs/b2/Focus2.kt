// Stand-in for the UI toolkit (Jetpack Compose ui focus types, compiled-form names), written for this
// project. b2.s_2 is FocusProperties as the compiled-form callers see it (the setters under their
// shortened names, worked out from the callers: c canFocus; d and h the horizontal pair the callers swap
// with the layout direction, d left, h right; b and a the vertical pair, b up, a down);
// b2.l is FocusManager, b2.q_2 the focus owner: i(direction, force) moves focus by the direction's
// value (1 Next, 2 Previous, 3 Left, 4 Right, 5 Up, 6 Down, 7 Enter, 8 Exit) and says whether it moved.
package b2

interface s_2 {
    fun a(requester: FocusRequesterCore?)
    fun b(requester: FocusRequesterCore?)
    fun c(canFocus: Boolean)
    fun d(requester: FocusRequesterCore?)
    fun h(requester: FocusRequesterCore?)
}

interface l {
    companion object {
        /** a(focusManager): clearFocus() with its default (not forced). */
        @JvmStatic fun a(manager: l) { (manager as? androidx.compose.ui.focus.FocusManager)?.clearFocus(false) }
    }
}

interface q_2 : l {
    fun i(direction: Int, force: Boolean): Boolean
}
