// Stand-in for the UI toolkit (Compose ui composition locals under the renamed holder locals.CompositionLocalsHolder),
// written for this project: graphicsContext is LocalGraphicsContext.
package locals

object CompositionLocalsHolder {
    @JvmField val graphicsContext = androidx.compose.ui.graphics.layer.LocalGraphicsContext
}
