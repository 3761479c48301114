package app.ondemand

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The on-demand home's controls under the name and compiled form their restart blocks call
 * (HomeComposablesKt.x(..., composer, changed)); each hands on to the composable in HomeComposablesKt.kt.
 */
object HomeComposablesKt {
    /** The last home state a collector stored ([sharedHomeState] of HomeComposablesKt.kt). */
    @JvmStatic
    var sharedHomeState: app.home.HomeUiState?
        get() = app.ondemand.sharedHomeState
        set(value) { app.ondemand.sharedHomeState = value }

    /** The sort button above a catalog grid ([SortButton]). */
    @JvmStatic
    fun SortHeader(label: String, onClick: () -> Unit, composer: SlotComposer, changed: Int) {
        invokeComposable({ SortButton(label, onClick) }, composer, changed)
    }

    /** A top-bar icon button ([NavIconButton]); bit 4 of [defaults] leaves it enabled. */
    @JvmStatic
    fun PlaybackIcon(icon: j2.e_2, selected: Boolean, enabled: Boolean, composer: SlotComposer, changed: Int, defaults: Int) {
        invokeComposable({ NavIconButton(icon as ImageVector, selected, defaults and 4 != 0 || enabled) }, composer, changed)
    }
}
