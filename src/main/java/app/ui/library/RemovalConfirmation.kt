package app.ui.library

// Stand-in until the first-commit PosterOptionsKt.kt (same package, left out: it needs AppDialog and
// more) builds; then this file goes and that file's RemovalConfirmation is used.

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.library.ListSource

/** Asks before removing an item from tracked sources. Cancel stays enabled while pending; only confirm is blocked. */
@Composable
fun RemovalConfirmation(
    itemTitle: String,
    confirmations: List<ListSource>,
    pending: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val sourceNames = confirmations.joinToString { it.displayName }
    Dialog(onDismissRequest = onDismiss) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(text = "Remove \"$itemTitle\" from $sourceNames?")
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(onClick = onConfirm, enabled = !pending) { Text(text = "Remove") }
                Button(onClick = onDismiss) { Text(text = "Cancel") }
            }
        }
    }
}
