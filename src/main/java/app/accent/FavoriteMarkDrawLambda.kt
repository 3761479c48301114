package app.accent

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * The draw block of the channel menu's favourite entry (app.ui3.ComposeLambda type 1, through
 * ClickableModifiers.e, drawBehind): the remembered block takes the accent [color], [onClick] and
 * [isFavorite]. Pick: a favourite gets a small dot in the accent colour at its start edge; [onClick]
 * is kept, as no file tells its use here.
 */
class FavoriteMarkDrawLambda(
    private val color: Color,
    @Suppress("unused") private val onClick: () -> Unit,
    private val isFavorite: Boolean,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        if (!isFavorite) return
        val draw = scope as DrawScope
        val radius = draw.size.height / 8f
        draw.drawCircle(color, radius, Offset(radius * 2f, draw.size.height / 2f))
    }
}
