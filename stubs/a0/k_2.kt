// Stand-in for coil-compose's painter transform (shortened a0.k_2), written for this project: a Loading state
// shows the placeholder, an Error state the error painter (the fallback for a null model).
package a0

import androidx.compose.ui.graphics.painter.Painter
import coil3.compose.AsyncImagePainter

class k_2(
    private val placeholder: Painter?,
    private val fallback: Painter?,
    private val error: Painter?,
    private val kind: Int,
) : (AsyncImagePainter.State) -> AsyncImagePainter.State {
    override fun invoke(state: AsyncImagePainter.State): AsyncImagePainter.State = when (state) {
        is AsyncImagePainter.State.Loading -> if (placeholder != null) state.copy(painter = placeholder) else state
        is AsyncImagePainter.State.Error -> (if (state.result == null) fallback else error)?.let { state.copy(painter = it) } ?: state
        else -> state
    }
}
