// Stand-in for the UI toolkit (androidx.tv.foundation lazy grids), written for this project: the TV
// grid is the foundation lazy grid stand-in under its TV names.
package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridContent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object TvGridCells {
    fun Fixed(count: Int): GridCells = GridCells.Fixed(count)
    fun Adaptive(minSize: Dp): GridCells = GridCells.Adaptive(minSize)
}
typealias TvLazyGridScope = LazyGridScope
typealias TvLazyGridState = LazyGridState

@Composable
fun rememberTvLazyGridState(initialFirstVisibleItemIndex: Int = 0, initialFirstVisibleItemScrollOffset: Int = 0): LazyGridState =
    rememberLazyGridState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset)

/**
 * The library's TvLazyVerticalGrid lays items out with these arguments, but this stub ignores
 * columns, contentPadding, reverseLayout, both arrangements and userScrollEnabled, and hands only
 * modifier, state and content to LazyGridContent.
 */
@Composable
fun TvLazyVerticalGrid(
    columns: GridCells,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberTvLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    userScrollEnabled: Boolean = true,
    content: LazyGridScope.() -> Unit,
) = LazyGridContent(modifier, state, content)
