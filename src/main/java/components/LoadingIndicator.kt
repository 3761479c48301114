package components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The app's loading spinner: an indeterminate circular indicator in the theme's primary colour,
 * 36 dp unless the modifier sizes it.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = Modifier.size(36.dp).then(modifier),
        color = MaterialTheme.colorScheme.primary,
        strokeWidth = 3.dp,
    )
}

/**
 * The compiled form (composer passed in): bit 0 of [defaults] means no modifier was given.
 */
fun LoadingIndicator(modifier: Modifier?, composer: SlotComposer, changed: Int, defaults: Int) {
    val actual = if (defaults and 1 != 0 || modifier == null) Modifier else modifier
    invokeComposable({ LoadingIndicator(actual) }, composer, changed)
}

/**
 * The compiled form with a colour: bit 0 of [defaults] means no modifier, bit 1 no colour (the
 * theme's primary); [color] is packed ARGB.
 */
fun LoadingIndicator(modifier: Modifier?, color: Long, composer: SlotComposer, changed: Int, defaults: Int) {
    val actual = if (defaults and 1 != 0 || modifier == null) Modifier else modifier
    invokeComposable({
        if (defaults and 2 != 0) {
            LoadingIndicator(actual)
        } else {
            CircularProgressIndicator(modifier = Modifier.size(36.dp).then(actual), color = androidx.compose.ui.graphics.Color(color), strokeWidth = 3.dp)
        }
    }, composer, changed)
}
