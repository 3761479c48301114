// Stand-in for the UI toolkit (Compose ui-graphics' Path and Brush under the renamed names graphics.ShapePath, ShapeBrush).
package graphics

typealias ShapePath = androidx.compose.ui.graphics.Path
typealias ShapeBrush = androidx.compose.ui.graphics.Brush
