/*
 * Applies the controller's current numeric value to a graphics layer, choosing between two setters
 * by kind.
 */
package app.profile

import androidx.compose.ui.graphics.GraphicsLayerScope
import app.playback3.AutoHideController

class GraphicsLayerUpdate(
    private val source: AutoHideController,
    private val kind: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        when (kind) {
            // A value that is not a Number throws ClassCastException here.
            0 -> layer.A((source.currentValue() as Number).toFloat())
            else -> layer.q((source.currentValue() as Number).toFloat())
        }
    }
}
