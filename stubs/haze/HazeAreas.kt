// Stand-in for the haze library's HazeState, HazeArea and background-colour read (haze.Recording), written for this project.
package haze

typealias HazeState = bc.r_2

/** A haze area: whether it is a child effect, its on-screen position (packed Offset) and its content layer. */
class HazeArea {
    @JvmField var isHazeChild: Boolean = false
    @JvmField var position: Long = 0L
    @JvmField var layer: androidx.compose.ui.graphics.layer.GraphicsLayer? = null
    fun positionOnScreen(): Long = position
    fun contentLayer(): androidx.compose.ui.graphics.layer.GraphicsLayer? = layer
}

object Recording { @JvmStatic fun backgroundColor(state: HazeState): Long = state.backgroundColor }
