package app.widgets

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope

/** The settings lists' column: a LazyColumn with the arguments in the order the settings group card passes them. */
@Composable
fun FocusableLazyColumn(
    modifier: Modifier,
    state: LazyListState,
    contentPadding: PaddingValues,
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal?,
    flingBehavior: FlingBehavior?,
    reverseLayout: Boolean,
    overscrollEffect: Any?,
    content: LazyListScope.() -> Unit,
) = LazyColumn(
    modifier = modifier, state = state, contentPadding = contentPadding, reverseLayout = reverseLayout,
    verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment ?: Alignment.Start,
    flingBehavior = flingBehavior ?: ScrollableDefaults.flingBehavior(), content = content,
)

/** A graphics layer whose alpha is [alpha]'s value when the layer is drawn. */
class AlphaLayerLambda(val alpha: State<Float>, val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) { (scope as GraphicsLayerScope).alpha = alpha.value }
}
