// Stand-in for coil-compose 2.x (coil.compose), written for this project: the same stand-in as
// coil3.compose under the older package.
package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

typealias AsyncImagePainter = coil3.compose.AsyncImagePainter

@Composable
fun rememberAsyncImagePainter(model: Any?, imageLoader: Any? = null, contentScale: ContentScale = ContentScale.Fit): AsyncImagePainter =
    coil3.compose.rememberAsyncImagePainter(model, imageLoader, contentScale = contentScale)

@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    imageLoader: Any? = null,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    onLoading: ((coil3.compose.AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((coil3.compose.AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((coil3.compose.AsyncImagePainter.State.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = FilterQuality.Low,
) = coil3.compose.AsyncImage(model, contentDescription, modifier, imageLoader, placeholder, error, fallback, onLoading, onSuccess, onError,
    alignment, contentScale, alpha, colorFilter, filterQuality)
