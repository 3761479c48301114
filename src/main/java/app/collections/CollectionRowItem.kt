/*
 * Builds the item lambda for a lazy row of square TV tabs. Each index looks up its id in `ids`,
 * styles its `Surface` by whether that id equals `selectedId`, and passes the id to `onSelect`
 * when clicked. The focus requester goes on index 0 only, and only when `initialId` equals
 * `lastId`.
 */
package app.collections

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.design.tokens.RadiusDefaults

/**
 * Every index the lazy list asks for must exist in `ids`, or `ids[index]` throws. For example,
 * with `ids` = ["A", "B"] and `selectedId` "B", index 1 gets the tinted background and primary
 * border, and index 0 gets the plain surface with no border.
 */
internal fun collectionRowItem(
    focusRequester: FocusRequester,
    selectedId: String,
    initialId: String,
    lastId: String,
    ids: List<String>,
    onSelect: (String) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val tabId = ids[index]
    val isSelected = tabId == selectedId
    val isFirst = initialId == lastId && index == 0
    val baseModifier = if (isFirst) Modifier.focusRequester(focusRequester) else Modifier
    val tokens = LayoutTokens.defaults
    val borderWidth = tokens.borderWidth
    val modifier = baseModifier.width(tokens.tabSize).height(tokens.tabSize)
    val backgroundColor = if (isSelected) {
        // Primary at 30% alpha marks the selected tab and keeps its text readable; while focused,
        // `focusedSurface` is shown instead.
        AppColorsLocal.colors.current.primary.copy(alpha = 0.3f)
    } else {
        AppColorsLocal.colors.current.surface
    }
    val colors = ClickableSurfaceDefaults.colors(
        containerColor = backgroundColor,
        focusedContainerColor = AppColorsLocal.colors.current.focusedSurface,
    )
    val border = if (isSelected) {
        // The border uses the same medium radius as the surface shape, so the outline follows the
        // rounded corners.
        Border(
            border = BorderStroke(borderWidth, AppColorsLocal.colors.current.primary),
            shape = RoundedCornerShape(RadiusDefaults.defaults.medium),
        )
    } else {
        // An unselected tab has no outline until it is focused, when the focus border stroke is
        // drawn.
        Border.None
    }
    val focusedBorderStroke = AppColorsLocal.focusBorder.current.stroke(borderWidth, 1f)
    val radius = RadiusDefaults.defaults.medium
    val borders = ClickableSurfaceDefaults.border(
        border = border,
        focusedBorder = Border(border = focusedBorderStroke, shape = RoundedCornerShape(radius)),
    )
    val shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(radius))
    val scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f)
    Surface(
        onClick = { onSelect(tabId) },
        modifier = modifier,
        shape = shape,
        colors = colors,
        scale = scale,
        border = borders,
    ) {
        // The label shows the tab id exactly as it is stored.
        Text(text = tabId)
    }
}
