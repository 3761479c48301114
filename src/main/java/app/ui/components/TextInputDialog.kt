package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * A dialog asking for one line of text: a field starting at [initialText] ([placeholder] shown
 * while it is empty), Cancel ([onDismiss]) and [confirmText], which hands the text as typed,
 * trimmed, to [onConfirm].
 */
@Composable
fun TextInputDialog(
    title: String,
    initialText: String,
    placeholder: String? = null,
    confirmText: String = "OK",
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    val text = remember { mutableStateOf(initialText) }
    AppDialog(onDismissRequest = onDismiss, title = title) {
        Column {
            BasicTextField(value = text.value, onValueChange = { text.value = it })
            if (text.value.isEmpty() && placeholder != null) Text(placeholder)
            Row {
                Button(onClick = onDismiss) { Text("Cancel") }
                Button(onClick = { onConfirm(text.value.trim()) }) { Text(confirmText) }
            }
        }
    }
}
