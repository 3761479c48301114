package app.player

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** The option that holds the focus (ComposeScreenLambda2 variant 1), shown by its label. */
class FocusOption(val label: String)

/**
 * The focused option as a button (ComposeScreenLambda2 variant 1): OK hands on to [onSelect], and the
 * four D-pad directions to [onUp], [onDown], [onLeft] and [onRight] (each consumes the key).
 */
fun SubtitleFocus(
    option: FocusOption, focusRequester: b2.z_2, onSelect: () -> Unit, onUp: () -> Unit, onDown: () -> Unit,
    onLeft: () -> Unit, onRight: () -> Unit, composer: g1.n_2, changed: Int,
) {
    val moves = mapOf(Key.DirectionUp to onUp, Key.DirectionDown to onDown, Key.DirectionLeft to onLeft, Key.DirectionRight to onRight)
    val modifier = Modifier.focusRequester(focusRequester).onKeyEvent { event ->
        val move = moves[event.key]
        if (move != null && event.type == KeyEventType.KeyDown) move()
        move != null
    }
    invokeComposable({ Button(onClick = onSelect, modifier = modifier) { Text(option.label) } }, composer, changed)
}
