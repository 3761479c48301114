// Stand-in for the UI toolkit (Jetpack Compose foundation overscroll, compiled-form names), written for this
// project: x1_2 is OverscrollConfiguration (a glow colour, b draw padding), y1_2.a LocalOverscrollConfiguration
// (none provided: null), h_2 the Android edge-effect overscroll made from a context, a density and a configuration.
package y

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.layout.PaddingValues

class x1_2(@JvmField val a: Long, @JvmField val b: PaddingValues)

object y1_2 {
    @JvmField val a = androidx.compose.runtime.compositionLocalOf<x1_2?> { null }
}

@Suppress("UNUSED_PARAMETER")
class h_2(context: android.content.Context, density: t3.c_2, glowColor: Long, drawPadding: PaddingValues) : OverscrollEffect
