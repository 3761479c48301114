// The toolkit's GraphicsLayer under its shortened name.
package layers

typealias DrawLayer = androidx.compose.ui.graphics.layer.GraphicsLayer
