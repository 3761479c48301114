// Stand-in for the UI toolkit (Jetpack Compose ui vector defaults, compiled-form name j2.h0_2), written for this
// project: a is the empty path (EmptyPath).
package j2

import androidx.compose.ui.graphics.vector.PathNode

object h0_2 {
    @JvmField val a: List<PathNode> = emptyList()
}
