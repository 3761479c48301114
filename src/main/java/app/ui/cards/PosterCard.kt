package app.ui.cards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Text
import app.ui4.PosterCardStyle
import coil.compose.AsyncImage
import com.sysalin.tv.domain.model.MetaPreview

/**
 * A grid poster: the item's poster at the style's size, growing by the style's focused scale, with
 * the item's name under it when [showTitle] is set. OK runs [onClick]; [onFocused] runs when the
 * card gains focus.
 */
@Composable
fun PosterCard(
    item: MetaPreview,
    style: PosterCardStyle,
    showTitle: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onFocused: () -> Unit = {},
) {
    Card(
        onClick = onClick,
        modifier = modifier.width(style.width.dp).onFocusChanged { if (it.isFocused) onFocused() },
        scale = CardDefaults.scale(focusedScale = style.focusedScale),
    ) {
        Column {
            AsyncImage(
                model = item.poster,
                contentDescription = item.name,
                modifier = Modifier.width(style.width.dp).height(style.height.dp),
                contentScale = ContentScale.Crop,
            )
            if (showTitle) Text(item.name, maxLines = 1)
        }
    }
}
