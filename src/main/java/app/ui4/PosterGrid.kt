package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaPreview

/**
 * A grid of posters (the home's fallback when it has no rows): a title opens on click and shows its
 * options on a long press; its IMDb rating shows under the name when [showRatings]. Cells are at
 * least the home's default poster width (126 dp) wide.
 */
@Composable
fun PosterGrid(
    items: List<MetaPreview>,
    onItemClick: (MetaPreview) -> Unit,
    onItemLongClick: (MetaPreview) -> Unit,
    showRatings: Boolean = true,
) {
    LazyVerticalGrid(columns = GridCells.Adaptive(126.dp)) {
        items(items) { item ->
            Button(onClick = { onItemClick(item) }, onLongClick = { onItemLongClick(item) }) {
                Column {
                    Text(text = item.name)
                    val rating = item.imdbRating
                    if (showRatings && rating != null) Text(text = rating.toString())
                }
            }
        }
    }
}
