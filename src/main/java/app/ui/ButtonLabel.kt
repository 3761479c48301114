/*
 * Draws one character as a centred label that spans the width of its row, in the theme's medium
 * body text style.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class ButtonLabel(private val label: Char) {
        @Composable
        fun RowScope.Content() {
                // The box fills the row's width, so centring places the character in the middle of
                // the space the row gives it.
                Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                ) {
                        Text(
                                text = label.toString(),
                                style = MaterialTheme.typography.bodyMedium,
                        )
                }
        }
}
