// Stand-in for the UI toolkit (Compose GraphicsContext under the renamed name graphics.HazeRenderer), written for
// this project: release(layer) gives a layer back; androidx.compose.ui.graphics.layer.GraphicsContext is one.
package graphics

interface HazeRenderer {
    fun release(layer: androidx.compose.ui.graphics.layer.GraphicsLayer)
}
