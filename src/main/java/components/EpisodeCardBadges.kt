package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.sysalin.livetv.R

/** A one-line title in [style] and [color]; [isActive] (the title scrolls while it is) keeps the form of the call. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun MarqueeText(text: String, isActive: Boolean, style: TextStyle, color: Color) {
    Text(text = text, maxLines = 1, style = style, color = color)
}

/** The rating source's mark (IMDb) in [style] and [color], in [modifier]'s box. */
@Composable
fun RatingSourceIcon(modifier: Modifier, style: TextStyle, color: Color) {
    Box(modifier = modifier) {
        Text(text = stringResource(R.string.licenses_attributions_imdb_title), maxLines = 1, style = style, color = color)
    }
}

/** The watched mark: a check of [iconSize] in a badge of [size]. */
@Composable
fun WatchedBadge(modifier: Modifier, size: Dp, iconSize: Dp) {
    Box(modifier = modifier.size(size)) {
        Icon(imageVector = Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(iconSize))
    }
}
