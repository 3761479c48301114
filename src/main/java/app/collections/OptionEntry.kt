package app.collections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** An entry of a list of choices (the genre lists of CatalogGenreListContent, SwitchLambda's lists), marked when chosen, as [CollectionUi.OptionRow]; it takes [focusRequester] if one is given. */
@Composable
fun OptionEntry(label: String, selected: Boolean, focusRequester: FocusRequester?, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier) {
        Text(if (selected) "✓ $label" else label)
    }
}
