// Stand-in for the UI toolkit (Compose GraphicsLayer under the renamed name layer.HazeArea), written for this project.
package layer

typealias HazeArea = androidx.compose.ui.graphics.layer.GraphicsLayer
