// Stand-in for the UI toolkit's IntRect under the name geometry.IntBounds.
package geometry

typealias IntBounds = androidx.compose.ui.unit.IntRect
