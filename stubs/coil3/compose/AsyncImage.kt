// Stand-in for coil-compose (coil3.compose), written for this project: the Compose half of the image
// loader depends on the real Compose runtime, so it is replaced. An AsyncImage places a node that
// records its model; no image is fetched or drawn. A null model reports Error (as coil does for a
// null request); any other model stays Loading.
package coil3.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AsyncImagePainter internal constructor(val model: Any?) : Painter() {
    override val intrinsicSize: Size get() = Size.Unspecified

    sealed class State {
        abstract val painter: Painter?
        data object Empty : State() { override val painter: Painter? = null }
        data class Loading(override val painter: Painter?) : State()
        data class Success(override val painter: Painter, val result: coil3.request.SuccessResult) : State()
        data class Error(override val painter: Painter?, val result: Any?) : State()
    }

    private val _state = MutableStateFlow<State>(if (model == null) State.Error(null, null) else State.Loading(null))
    val state: StateFlow<State> get() = _state

    fun restart() {}

    companion object {
        /** coil's DefaultTransform (shortened E): the state as it is. */
        @JvmField val E: (State) -> State = { it }
    }
}

@Composable
fun rememberAsyncImagePainter(
    model: Any?,
    imageLoader: Any? = null,
    transform: ((AsyncImagePainter.State) -> AsyncImagePainter.State)? = null,
    onState: ((AsyncImagePainter.State) -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Fit,
    filterQuality: FilterQuality = FilterQuality.Low,
): AsyncImagePainter {
    val painter = remember(model) { AsyncImagePainter(model) }
    if (onState != null) LaunchedEffect(painter) { onState(painter.state.value) }
    return painter
}

@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    imageLoader: Any? = null,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = FilterQuality.Low,
    clipToBounds: Boolean = true,
) {
    val painter = rememberAsyncImagePainter(model)
    LaunchedEffect(painter) {
        when (val s = painter.state.value) {
            is AsyncImagePainter.State.Loading -> onLoading?.invoke(s)
            is AsyncImagePainter.State.Success -> onSuccess?.invoke(s)
            is AsyncImagePainter.State.Error -> onError?.invoke(s)
            else -> {}
        }
    }
    emitNode(modifier.record("asyncImage", model, contentDescription)) {}
}
