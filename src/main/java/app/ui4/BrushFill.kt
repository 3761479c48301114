package app.ui4

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Fills the whole draw area with [brush]; [flags] are the caller's unused draw defaults. */
class BrushFill(private val brush: Brush, private val flags: Int) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(brush)
    }
}
