package app.sidebar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.ui.theme.LocalAppColors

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

    /**
     * A sidebar icon ([SidebarIcon]) in [tint], or under [brush] unless bit 16 of [default] leaves it out.
     * Its restart lambda is [BadgeLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun badge(
        iconRes: Int?, icon: j2.e_2?, modifier: w1.q_2, tint: Long, brush: d2.w_2?, composer: g1.n_2, changed: Int, default: Int,
    ) {
        composer.startRestartGroup(0x1d6b0f53)
        invokeComposable({
            SidebarIcon(iconRes, icon as ImageVector?, modifier, Color(tint), if (default and 16 != 0) null else brush as Brush?)
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            BadgeLambda(iconRes, icon, modifier, tint, brush, changed, default) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** The collapsed pill of the selected destination ([SidebarItem]). Its restart lambda is [ContentActionLambda]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun sidebarAction(
        label: String, iconRes: Int?, icon: j2.e_2?, compact: Boolean, liquidGlass: Boolean, hazeState: bc.r_2?,
        modifier: w1.q_2, onClick: () -> Unit, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x74c2a81b)
        invokeComposable({
            SidebarItem(label, iconRes, icon as ImageVector?, compact, liquidGlass, hazeState, modifier, onClick)
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ContentActionLambda(label, iconRes, icon, compact, liquidGlass, hazeState, modifier, onClick, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A row of chips, one per entry of [chips] (its text), the one equal to [selectedChip] drawn
     * selected. Written from its restart lambda [ChipGroupLambda], which alone names it; [chipStyles]
     * and [multiSelect], whose use no file tells, are kept unused.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun chipGroup(chips: List<*>, selectedChip: String, chipStyles: Map<*, *>, multiSelect: Boolean, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x5c1e7a24)
        invokeComposable({
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                chips.forEach { chip ->
                    val label = chip.toString()
                    val selected = label == selectedChip
                    Text(
                        text = label,
                        color = if (selected) LocalAppColors.current.onPrimary else LocalAppColors.current.textPrimary,
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .background(if (selected) LocalAppColors.current.primary else Color.Transparent)
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                    )
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ChipGroupLambda(chips, selectedChip, chipStyles, multiSelect, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** Whether the sidebar is expanded (its expanded flag). */
    @JvmStatic
    fun isExpanded(state: androidx.compose.runtime.MutableState<Any?>): Boolean = state.value as Boolean

    /** Marks the sidebar item pressed or not (its pressed flag). */
    @JvmStatic
    fun setPressed(state: androidx.compose.runtime.MutableState<Boolean>, pressed: Boolean) {
        state.value = pressed
    }

    /** Marks the sidebar item focused or not (its focused flag). */
    @JvmStatic
    fun setFocused(state: androidx.compose.runtime.MutableState<Boolean>, focused: Boolean) {
        state.value = focused
    }

    /** Shows or hides the sidebar (its visible flag). */
    @JvmStatic
    fun setVisible(state: androidx.compose.runtime.MutableState<Boolean>, visible: Boolean) {
        state.value = visible
    }

    /**
     * The legacy drawer around the navigation host ([LegacySidebarScaffold]), as the main UI shows it
     * when the modern sidebar is off. Its restart lambda is [SettingsRowLambda].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun sidebarDrawer(
        backPressState: androidx.compose.runtime.MutableState<Boolean>, navController: l5.n0_2,
        startDestination: String, currentRoute: String?, sidebarRoutes: Set<String>, drawerItems: List<DrawerItem>,
        selectedItemId: String, hideWhenCollapsed: Boolean, profileName: String, profileAvatarUrl: String,
        profileColor: String, showProfile: Boolean, onProfileClick: () -> Unit, onItemSelected: (String) -> Unit,
        onExitRequest: () -> Unit, onExitEditMode: () -> Unit, onSidebarExpandedChange: (Boolean) -> Unit,
        composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x3a5d92c7)
        invokeComposable({
            LegacySidebarScaffold(
                backPressState, navController, startDestination, currentRoute, sidebarRoutes, drawerItems, selectedItemId,
                hideWhenCollapsed, profileName, profileAvatarUrl, profileColor, showProfile, onProfileClick, onItemSelected,
                onExitRequest, onExitEditMode, onSidebarExpandedChange,
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SettingsRowLambda(
                backPressState, navController, startDestination, currentRoute, sidebarRoutes, drawerItems, selectedItemId,
                hideWhenCollapsed, profileName, profileAvatarUrl, profileColor, showProfile, onProfileClick, onItemSelected,
                onExitRequest, onExitEditMode, onSidebarExpandedChange, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
