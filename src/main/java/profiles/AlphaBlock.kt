package profiles

import androidx.compose.ui.graphics.GraphicsLayerScope

/** The graphics layer block of a fading surface (mode 5): its alpha is the given value. */
class AlphaBlock(val alpha: Float, val mode: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        (scope as GraphicsLayerScope).alpha = alpha
    }
}
