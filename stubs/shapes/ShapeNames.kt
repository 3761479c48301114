// The toolkit's Shape and Outline under their shortened names.
package shapes

typealias ClipShape = androidx.compose.ui.graphics.Shape
typealias ShapeOutline = androidx.compose.ui.graphics.Outline
