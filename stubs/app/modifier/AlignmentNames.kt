// Stand-in for the UI toolkit (Compose ui Alignment values under the holder name app.modifier.Alignment),
// written for this project.
package app.modifier

object Alignment {
    @JvmField val center = androidx.compose.ui.Alignment.Center as w1.i_2
    @JvmField val centerVertically = androidx.compose.ui.Alignment.CenterVertically as w1.h_2
}
