package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui4.PosterCardStyle
import coil.compose.AsyncImage
import com.sysalin.tv.domain.model.MetaPreview

/** The poster card defaults: the border width around a focused poster and the scale it grows to. */
object DefaultPosterCardStyle {
    const val focusedBorderWidth: Float = 2f
    const val borderWidth: Float = focusedBorderWidth
    const val focusedScale: Float = 1.08f
}

/** True where posters are shown landscape (backdrop shaped): grids then size cells by the card's height value. */
val LocalPosterLandscapeMode = staticCompositionLocalOf { false }

/**
 * A catalog poster: the item's poster image at the style's size (width x height, or height x width
 * in landscape mode), growing by the style's focused scale, with the item's name under it when
 * [showTitle] is set; [onFocused] runs when it gains focus.
 */
@Composable
fun PosterCard(
    item: MetaPreview,
    style: PosterCardStyle,
    modifier: Modifier = Modifier,
    onFocused: () -> Unit = {},
    onClick: () -> Unit = {},
    onLongClick: (() -> Unit)? = null,
    showTitle: Boolean = false,
) {
    val landscape = LocalPosterLandscapeMode.current
    val width = if (landscape) style.height else style.width
    val height = if (landscape) style.width else style.height
    // With [showTitle] the item's name goes under the poster, so the poster, not the card, has the style's height.
    val sized = if (showTitle) modifier.width(width.dp) else modifier.width(width.dp).height(height.dp)
    Card(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = sized.onFocusChanged { if (it.isFocused) onFocused() },
        scale = CardDefaults.scale(focusedScale = style.focusedScale),
    ) {
        Column {
            AsyncImage(
                model = item.poster,
                contentDescription = item.name,
                modifier = if (showTitle) Modifier.fillMaxWidth().height(height.dp) else Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            if (showTitle) Text(item.name, maxLines = 1)
        }
    }
}

/** What a screen shows when it has nothing to list: an icon, a title and a line below it. */
@Composable
fun EmptyState(
    title: String,
    subtitle: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(imageVector = icon, contentDescription = null)
        Text(text = title, style = MaterialTheme.typography.titleLarge)
        Text(text = subtitle, style = MaterialTheme.typography.bodyMedium)
    }
}
