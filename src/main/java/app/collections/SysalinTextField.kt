/*
 * Wraps the settings text field, passing the value, change callback and placeholder straight
 * through, and adds focus control only when a requester is supplied.
 */
package app.collections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.ui.SettingsTextField

/** A one-line form field: the settings text field, taking [focusRequester] when given. */
@Composable
fun SysalinTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    placeholder: String,
    focusRequester: FocusRequester?,
) {
    // The requester is chained after the caller's modifier, so the caller's own settings are kept;
    // with no requester the modifier passes through as given.
    SettingsTextField(
        value = value,
        onValueChange = onValueChange,
        placeholder = placeholder,
        modifier = if (focusRequester != null) modifier.focusRequester(focusRequester) else modifier,
    )
}
