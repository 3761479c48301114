// Stand-in for the UI toolkit (Jetpack Compose foundation/ui layout under the renamed package layout),
// written for this project: LayoutCoordinates under this name, and the arrangements (Arrangement.Top,
// Start, spacedBy) under the names these callers use.
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.looseDp

typealias LayoutCoordinates = androidx.compose.ui.layout.LayoutCoordinates

object Arrangements {
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
    @JvmField val start: Arrangement.Horizontal = Arrangement.Start
    @JvmField val horizontal: Arrangement.Horizontal = Arrangement.Start
    /** spacedBy(space): space as a Dp, raw dp Float or Int. */
    @JvmStatic fun spacedBy(space: Any): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(looseDp(space)))
    @JvmStatic fun spaced(space: Any): Arrangement.HorizontalOrVertical = spacedBy(space)
}
