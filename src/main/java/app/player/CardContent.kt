/*
 * Draws one full-width row inside a Column: the item's title as a single line that ends in an
 * ellipsis, and after it a count badge only when the item's count is positive. The badge receives
 * the count, a literal 0 and the showSubtitle flag unchanged, and the text color applies only to
 * the title.
 */
package app.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.SpacingTokens

/**
 * Card content: a single-line label with an optional count badge.
 */
class CardContent(
    private val label: ListItem,
    private val textColor: Color,
    private val showSubtitle: Boolean
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Horizontal padding is fixed at 10dp, while the vertical padding comes from the shared
        // spacing tokens.
        val rowModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = SpacingTokens.defaults.rowPadding)
        // Label takes the remaining width, badge follows it.
        Row(
            modifier = rowModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title only the width left after the badge is measured, so a
            // long title is cut with an ellipsis instead of pushing the badge off the row.
            Text(
                text = label.title,
                modifier = Modifier.weight(1.0f),
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )

            // Badge only when there is a positive count
            if (label.count > 0) {
                // The 6dp gap is added only together with the badge: a count of 0 leaves the title
                // alone, while a count of 3 adds the gap and then the badge.
                Spacer(modifier = Modifier.width(6.dp))
                CountBadge(label.count, 0, showSubtitle)
            }
        }
    }
}
