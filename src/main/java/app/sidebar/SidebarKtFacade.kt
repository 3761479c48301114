package app.sidebar

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The sidebar's pieces under the name and compiled form their restart blocks call
 * (SidebarKt.x(..., composer, changed)); each hands on to the composable in SidebarKt.kt.
 */
object SidebarKt {
    /** One row of the legacy drawer ([LegacySidebarItem]). */
    @JvmStatic
    fun LegacySidebarItem(
        label: String, iconRes: Int?, icon: j2.e_2?, selected: Boolean, expanded: Boolean, modifier: w1.q_2,
        showTrailingIcon: Boolean, trailingIcon: j2.e_2?, onClick: () -> Unit, composer: SlotComposer, changed: Int,
    ) {
        invokeComposable({
            app.sidebar.LegacySidebarItem(label, iconRes, icon as ImageVector?, selected, expanded, modifier, showTrailingIcon, trailingIcon as ImageVector?, onClick)
        }, composer, changed)
    }

    /** Whether the sidebar is expanded (its expanded flag). */
    @JvmStatic
    fun isExpanded(state: androidx.compose.runtime.MutableState<Any?>): Boolean = state.value as Boolean

    /** Marks the sidebar item pressed or not (its pressed flag). */
    @JvmStatic
    fun setPressed(state: androidx.compose.runtime.MutableState<Boolean>, pressed: Boolean) {
        state.value = pressed
    }
}
