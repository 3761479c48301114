// Stand-in for the UI toolkit (Compose foundation's LazyAnimateScroll, compiled-form name i0.v0_2), written for this
// project: a(scope, index, scrollOffset, numOfItemsForTeleport, density) is animateScrollToItem over a lazy layout's
// scroll scope; it hands on to the grid stand-in's scrollToItem (nothing is animated).
package i0

import androidx.compose.ui.unit.Density

object v0_2 {
    @JvmStatic
    suspend fun a(scope: app.lazylayout.x_2, index: Int, scrollOffset: Int, numOfItemsForTeleport: Int, density: Density) =
        scope.state.scrollToItem(index, scrollOffset)
}
