/*
 * Lays out a settings card row with a title, an optional icon and an optional subtitle in a column
 * on the left and a radio indicator on the right. The indicator is driven by isEnabled and
 * isChecked. The alpha value dims the title, the icon and the subtitle. activeState is a
 * MutableState that is read during composition, so changing its value recomposes the card and
 * switches the subtitle's line limit. Content extends ColumnScope and must be called inside a
 * Column.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColorsLocal
import app.design.tokens.AppSpacing

class SettingsCardContent(
    val isEnabled: Boolean,
    val isChecked: Boolean,
    val subtitle: String?,
    val alpha: Float,
    val isActive: Boolean,
    val title: String,
    val icon: ImageVector?,
    val iconTint: Color,
    val activeState: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.Content() {
        // SpaceBetween, together with the weighted column, keeps the radio indicator against the
        // right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = AppSpacing.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The column takes whatever width is left after the spacer and the indicator.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // With fill set to false the title takes only the width it needs, so the icon
                    // sits right after short text. A long title still ellipsizes and leaves room
                    // for the icon.
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f, fill = false),
                        color = AppColorsLocal.current.textPrimary.copy(alpha = alpha),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // When icon is null, neither the gap spacer nor the icon is drawn.
                    icon?.let { icon ->
                        Spacer(modifier = Modifier.width(AppSpacing.iconGap))
                        // The icon has no content description, and its tint's own alpha is
                        // replaced by the card alpha.
                        Icon(
                            imageVector = icon,
                            contentDescription = null,
                            modifier = Modifier.size(AppSpacing.iconSize),
                            tint = iconTint.copy(alpha = alpha)
                        )
                    }
                }
                // A null, empty or whitespace-only subtitle draws nothing here, not even the
                // spacer. The null check also lets subtitle be passed as a non-null String below.
                if (!subtitle.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(AppSpacing.small))
                    // Example: isActive true with activeState.value true allows 8 lines. If either
                    // of them is false, the subtitle is cut at 3 lines with an ellipsis.
                    Text(
                        text = subtitle,
                        color = AppColorsLocal.current.textSecondary.copy(alpha = alpha),
                        overflow = TextOverflow.Ellipsis,
                        // The subtitle expands while the card is active and its state is set
                        maxLines = if (isActive && activeState.value) 8 else 3,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Spacer(modifier = Modifier.width(AppSpacing.medium))
            SettingsRadioIndicator(isEnabled, isChecked)
        }
    }
}
