// The UI toolkit's TransformOrigin constants under their compiled-form name: b the centre.
package d2

object b1 {
    @JvmField val b: androidx.compose.ui.graphics.TransformOrigin = androidx.compose.ui.graphics.TransformOrigin.Center
}
