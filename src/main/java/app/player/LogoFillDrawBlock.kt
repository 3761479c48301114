package app.player

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect

/** The loading screen's logo fill ([kind] 0): the logo is drawn from the left up to the [fraction] of its width. */
class LogoFillDrawBlock(private val fraction: State<Float>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val scope = p1 as ContentDrawScope
        scope.clipRect(right = scope.size.width * fraction.value) { scope.drawContent() }
    }
}
