// Stand-in for the UI toolkit's lazy grid and coil-compose's image composables under the names
// AbstractValueEncoder calls (LazyVerticalGrid's parts, AsyncImage), written for this project: they hand on to the
// stand-in's LazyVerticalGrid and AsyncImage / rememberAsyncImagePainter.
package app.library.support

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import imagestate.ImageModelState

typealias GridColumns = GridCells
typealias GridState = LazyGridState
typealias GridScope = LazyGridScope

class GridSlotSizes(val calculation: a0.j2_2)

@Composable
fun rememberGridState(): GridState = rememberLazyGridState()

@Composable
fun lazyGrid(
    modifier: Modifier,
    state: GridState,
    slotSizes: GridSlotSizes,
    contentPadding: PaddingValues,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    overscrollEffect: OverscrollEffect?,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
    content: GridScope.() -> Unit,
) = LazyVerticalGrid(
    slotSizes.calculation.columns, modifier, state, contentPadding, false, verticalArrangement,
    horizontalArrangement, flingBehavior, userScrollEnabled, content,
)

/**
 * filterQuality is accepted but never passed on, so coil's default filter quality is used whatever
 * the caller asks for.
 */
@Composable
fun imageWithLoader(
    model: Any?, contentDescription: String?, imageLoader: Any?, modifier: Modifier, alignment: Alignment,
    contentScale: ContentScale, alpha: Float, filterQuality: Int,
) = AsyncImage(model, contentDescription, modifier, imageLoader, alignment = alignment, contentScale = contentScale, alpha = alpha)

@Composable
fun imageFromState(
    state: ImageModelState, contentDescription: String?, modifier: Modifier,
    transform: (AsyncImagePainter.State) -> AsyncImagePainter.State, onState: ((AsyncImagePainter.State) -> Unit)?,
    alignment: Alignment, contentScale: ContentScale, alpha: Float, colorFilter: Any?, filterQuality: Int, clipToBounds: Boolean,
) {
    /**
     * Only remembers the painter and never draws it, unlike coil's AsyncImage, which paints the
     * loaded image; the description, modifier, alignment, alpha and colour filter are all dropped.
     */
    rememberAsyncImagePainter(state.model, state.imageLoader, transform, onState, contentScale)
}
