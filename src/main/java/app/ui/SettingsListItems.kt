package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Text
import app.util.AppConfig

/** What the settings group card's list works over ([SettingsGroupCardContent]); no file reads a member of it. */
class SettingsController

/**
 * The settings group card's rows. No file tells which settings they are, so each of the six states
 * shows its value, in order; the first row takes [focusRequester].
 */
fun SettingsListItems(
    context: Context,
    focusRequester: FocusRequester,
    controller: SettingsController,
    primaryState: MutableState<*>,
    secondaryState: MutableState<*>,
    thirdState: MutableState<*>,
    fourthState: MutableState<*>,
    fifthState: MutableState<*>,
    sixthState: MutableState<*>,
    config: AppConfig,
    firstOption: Boolean,
    secondOption: Boolean,
    thirdOption: Boolean,
): LazyListScope.() -> Unit = {
    val states = listOf(primaryState, secondaryState, thirdState, fourthState, fifthState, sixthState)
    itemsIndexed(states) { index, state ->
        Text(state.value?.toString().orEmpty(), modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier)
    }
}
