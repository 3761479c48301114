package app.player

import androidx.compose.runtime.MutableState

/**
 * What a long press does in MenuKeyHandler (kinds 1, 11 and 17 are its menu variants, alike here): it marks the
 * press as handled in [menuKeyHeld], so its key-up is consumed too, and opens the menu with [onMenu].
 */
class MenuKeyAction(
    private val onMenu: (() -> Unit)?,
    private val menuKeyHeld: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        menuKeyHeld.value = true
        onMenu?.invoke()
    }
}
