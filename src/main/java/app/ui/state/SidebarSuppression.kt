package app.ui.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether a screen hides the sidebar for now (a full-screen screen on a sidebar route). The sidebar
 * scaffolds read it; a screen sets it while it wants the sidebar gone and clears it when it leaves.
 */
object SidebarSuppression {
    val suppressed = MutableStateFlow(false)

    fun set(value: Boolean) {
        suppressed.value = value
    }
}

/** The sidebar suppression state the scaffolds collect. */
fun sidebarSuppressedFlow(): StateFlow<Boolean> = SidebarSuppression.suppressed.asStateFlow()
