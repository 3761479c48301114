package app.ui.actions

import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color

/** Kind 15: the home preview's fade, a black veil over the content at the state's alpha. */
class GraphicsLayerAction(private val alpha: State<*>, private val kind: Int) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult = scope.onDrawWithContent {
        drawContent()
        drawRect(color = Color.Black, alpha = (alpha.value as Float).coerceIn(0f, 1f))
    }
}
