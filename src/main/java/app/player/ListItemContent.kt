/*
 * Renders one lazy-list row as a TV Material Card whose focus target comes from params under
 * "delay_set". That entry must be present, or an IllegalArgumentException is thrown, and it must
 * be a FocusRequester, or the cast throws. On the first row, a Down-type Up-key event calls
 * onItemSelected and is consumed. Every focus change is reported to onFocus, and a click calls
 * onClick(true). The label is ListItemLabel for focusIndex.
 */
package app.player

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import app.design.tokens.AppDimens

class ListItemContent(
    private val modifier: Modifier,
    private val params: Map<String, Any>,
    private val index: Int,
    private val onItemSelected: () -> Unit,
    private val onFocus: (Boolean) -> Unit,
    private val onClick: (Boolean) -> Unit,
    private val focusIndex: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val containerColor = listItemColors(false)
        val shape = CardDefaults.shape(shape = RoundedCornerShape(AppDimens.cornerRadius))
        // Full width is applied before the caller's modifier, so the caller's modifier comes after
        // it in the chain.
        val itemWidth = Modifier.fillMaxWidth(1.0f).then(this.modifier)
        val delaySet = this.params.get("delay_set")
            ?: throw IllegalArgumentException("Required value was null.")
        val key = itemWidth
            .focusRequester(delaySet as FocusRequester)
            .onKeyEvent { event ->
                if (index == 0 && event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                    onItemSelected()
                    true
                } else {
                    false
                }
            }
            .onFocusChanged { onFocus(it.isFocused) }
        // A focused scale of 1.0 keeps the card the same size when focused.
        val scale = CardDefaults.scale(focusedScale = 1.0f)

        Card(
            onClick = { onClick(true) },
            modifier = key,
            shape = shape,
            colors = containerColor,
            scale = scale,
            content = { ListItemLabel(focusIndex) }
        )
    }
}
