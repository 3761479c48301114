package app.profile

import androidx.compose.runtime.MutableState

/**
 * The long-press action of the home's key handler (app.home3.KeyEventHandler): it marks the menu as shown,
 * then opens it, as the Menu key does. Built as `FocusRequestAction(onMenuToggle, menuVisible, 4)`; only
 * variant 4 is built.
 */
class FocusRequestAction(
    private val onMenuToggle: () -> Unit,
    private val menuVisible: MutableState<Boolean>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        menuVisible.value = true
        onMenuToggle()
    }
}
