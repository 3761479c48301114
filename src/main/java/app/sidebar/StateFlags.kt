package app.sidebar

import androidx.compose.runtime.MutableState

/** Marks an item pressed or not (its pressed flag), as [SidebarKt.setPressed]. */
fun MutableState<Boolean>.setPressed(pressed: Boolean) = SidebarKt.setPressed(this, pressed)

/** Shows or hides an item (its visible flag). */
fun MutableState<Boolean>.setVisible(visible: Boolean) {
    value = visible
}

/** Marks an item hovered or not (its hovered flag). */
fun MutableState<Boolean>.setHovered(hovered: Boolean) {
    value = hovered
}
