// Stand-in for the UI toolkit (Compose ui Alignment values under the holder name app.modifier.Alignment),
// written for this project.
package app.modifier

object Alignment {
    @JvmField val center = androidx.compose.ui.Alignment.Center as w1.i_2
    @JvmField val centerVertically = androidx.compose.ui.Alignment.CenterVertically as w1.h_2
}

/** Alignment.Horizontal under the name compiled LazyColumn callers declare it by (Alignment.Horizontal extends it). */
interface AlignmentKey

/** Alignment.Vertical under the name compiled LazyRow callers declare it by (Alignment.Vertical extends it). */
interface VerticalAlignmentKey
