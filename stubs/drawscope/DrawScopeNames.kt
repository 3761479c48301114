// Stand-in for the UI toolkit (Jetpack Compose ui-graphics DrawScope under the renamed package drawscope),
// written for this project: the draw scope under the name these callers use (its companion holds the
// compiled-form static draw helpers).
package drawscope

typealias DrawScope = androidx.compose.ui.graphics.drawscope.DrawScope
