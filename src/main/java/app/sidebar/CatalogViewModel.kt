package app.sidebar

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A legacy drawer row under the name and compiled form its restart lambda [ContentSlotLambda] calls:
 * the parameters of [LegacySidebarItem] by type and order, with one more callback after the two
 * flags, whose use no file tells, passed and kept unused.
 */
object CatalogViewModel {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun contentSlot(
        label: String, iconRes: Int?, icon: j2.e_2?, selected: Boolean, expanded: Boolean, onChange: Function1<*, *>,
        modifier: w1.q_2, showTrailingIcon: Boolean, trailingIcon: j2.e_2?, onClick: Function0<*>, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x5c1e7a25)
        invokeComposable({
            LegacySidebarItem(label, iconRes, icon as ImageVector?, selected, expanded, modifier, showTrailingIcon, trailingIcon as ImageVector?) { onClick.invoke() }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ContentSlotLambda(label, iconRes, icon, selected, expanded, onChange, modifier, showTrailingIcon, trailingIcon, onClick, changed)
                as Function2<CompositionComposer, Int, Unit>
        )
    }
}
