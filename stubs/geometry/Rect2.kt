// Stand-in for the UI toolkit (Compose ui-geometry's Rect under the renamed package geometry), written for this project.
package geometry

typealias Rect2 = androidx.compose.ui.geometry.Rect
