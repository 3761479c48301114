package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.retry.FocusRequester2

/** One lazy row per string in items: a full-width button with the string; the row at focusIndex takes the focus requester. */
class ItemRowContent(private val items: Any?, private val key: Any?, private val focusIndex: Int, private val focus: FocusRequester2, private val onClick: Function1<String?, Unit>) : Function2<Any?, Int, Unit> {
    @Composable
    override fun invoke(scope: Any?, index: Int) {
        val item = (items as List<*>)[index] as String?
        val modifier = if (index == focusIndex) Modifier.fillMaxWidth().focusRequester(focus) else Modifier.fillMaxWidth()
        Button(onClick = { onClick(item) }, modifier = modifier) { Text(item ?: "") }
    }
}
