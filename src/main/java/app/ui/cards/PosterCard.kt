package app.ui.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview

/**
 * A grid poster ([components.PosterCard]) with the item's name under it when [showTitle] is set.
 * OK runs [onClick]; [onFocused] runs when the card gains focus.
 */
@Composable
fun PosterCard(
    item: MetaPreview,
    style: PosterCardStyle,
    showTitle: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onFocused: () -> Unit = {},
) = components.PosterCard(item, style, modifier, onFocused, onClick, showTitle = showTitle)
