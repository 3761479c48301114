package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A source chip: [label], ✓ while [selected], " …" while [status] is LOADING and " ✗" once it failed; clickable only while [enabled]. */
@Composable
fun LoadingButton(label: String, selected: Boolean, status: LoadState, enabled: Boolean, onClick: () -> Unit, modifier: Modifier) {
    val mark = when (status) { LoadState.LOADING -> " …"; LoadState.ERROR -> " ✗"; LoadState.SUCCESS -> "" }
    Button(onClick = onClick, modifier = modifier, enabled = enabled) { Text((if (selected) "✓ " else "") + label + mark) }
}
