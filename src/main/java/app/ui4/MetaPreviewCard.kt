package app.ui4

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sysalin.tv.domain.model.MetaPreview
import components.PosterCard

/**
 * A catalog item's poster card ([PosterCard] at [style]'s size): [onClick] opens it, [onLongClick]
 * opens its menu and [onFocused] runs when it gains focus. A [selected] card (marked in a list or
 * collection) gets a white outline; a card that is not [focusable] is skipped by focus moves.
 * [showPreview] is the caller's trailer-preview flag; the card itself shows the poster only.
 */
@Composable
fun MetaPreviewCard(
    item: MetaPreview,
    onClick: () -> Any?,
    style: PosterCardStyle,
    modifier: Modifier = Modifier,
    focusable: Boolean = true,
    showPreview: Boolean = false,
    selected: Boolean = false,
    focusRequester: b2.FocusRequesterCore? = null,
    onLongClick: (() -> Any?)? = null,
    onFocused: () -> Any? = {},
) {
    var cardModifier: Modifier = modifier
    if (focusRequester != null) cardModifier = cardModifier.focusRequester(focusRequester)
    if (!focusable) cardModifier = cardModifier.focusProperties { canFocus = false }
    if (selected) cardModifier = cardModifier.border(2.dp, Color.White, RoundedCornerShape(style.cornerRadius.dp))
    PosterCard(
        item = item,
        style = style,
        modifier = cardModifier,
        onFocused = { onFocused() },
        onClick = { onClick() },
        onLongClick = onLongClick?.let { longClick -> { longClick() } },
    )
}
