package app.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A list item that takes clicks while [enabled] and does nothing with them ([SubtitleRules] 0 adds it). */
@Composable
fun ClickNoOp(enabled: Boolean) {
    Box(Modifier.clickable(enabled = enabled) {})
}
