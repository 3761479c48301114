// The UI toolkit's CanvasDrawScope under its compiled-form name, read through the DrawScope it is.
package f2

typealias b_2 = androidx.compose.ui.graphics.drawscope.DrawScope
