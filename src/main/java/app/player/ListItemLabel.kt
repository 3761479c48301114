package app.player

import androidx.compose.runtime.Composable
import androidx.tv.material3.CardColors
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/** The colours of a list item card ([ListItemContent]): the primary colour while [selected]. */
@Composable
fun listItemColors(selected: Boolean): CardColors =
    CardDefaults.colors(
        containerColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant
    )

/** The label of a list item card ([ListItemContent]): its number. */
@Composable
fun ListItemLabel(index: Int) {
    Text(index.toString())
}
