/*
 * Draws one of several small Compose pieces from the same selected flag and label, with the
 * integer kind choosing the layout: a tinted text chip, a status row with a success or error icon,
 * a button body with a spinner or action icon, a one-line centred label, a coloured message
 * banner, or a default title row. Slot only reads the three constructor values, so a caller builds
 * an instance and calls Slot() inside its own composable. Kind 4 is the only branch that nests the
 * class, drawing a kind 5 instance inside its Surface.
 */
package app.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import components.LoadingIndicator
import app.ui.icons.actionIcon
import app.ui.icons.errorIcon
import app.ui.icons.successIcon
import app.ui.theme.CornerRadius
import app.ui.theme.LocalAppColors
import app.ui.theme.Spacing
import com.sysalin.livetv.R

/** Content placed inside a card, surface, button or message banner; [kind] picks which. */
class ComposeSlot(
    val selected: Boolean,
    val label: String?,
    val kind: Int
) {
    /**
     * Same fields with label and selected swapped; the JVM signatures differ (String, Boolean, Int
     * against Boolean, String, Int), so both constructors coexist and either argument order builds
     * the same object.
     */
    constructor(label: String?, selected: Boolean, kind: Int) : this(selected, label, kind)

    @Composable
    fun Slot() {
        // Every branch except 4 reads label with !!, so a null label throws NullPointerException
        // there; kind 4 alone tolerates null.
        when (kind) {
            0 -> Text(
                text = label!!,
                modifier = Modifier.padding(horizontal = Spacing.medium, vertical = Spacing.small),
                color = if (selected) LocalAppColors.current.accent else Color.White,
                style = MaterialTheme.typography.bodyMedium
            )
            1 -> Row(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = Spacing.medium),
                horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Selected shows the success icon and unselected the error icon; kind 5 uses the
                // opposite mapping.
                Icon(
                    imageVector = if (selected) successIcon() else errorIcon(),
                    contentDescription = null,
                    tint = Color.White
                )
                Text(
                    text = label!!,
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            2 -> Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // While selected, a 20 dp loading indicator replaces the 20 dp action icon, so the
                // label keeps its position in the centred row.
                if (selected) {
                    LoadingIndicator(Modifier.size(20.dp))
                } else {
                    Icon(
                        imageVector = actionIcon(),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
                Spacer(Modifier.width(10.dp))
                Text(
                    text = label!!,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // Only a selected slot stretches to full width, centring its label across the parent;
            // otherwise the box wraps the text, which is cut to one line with an ellipsis.
            3 -> Box(
                modifier = if (selected) Modifier.fillMaxWidth() else Modifier,
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = label!!,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            4 -> {
                val message = label
                // A null message emits nothing, so no banner appears; the empty onClick picks the
                // clickable Surface form, which is why shape and colours come from
                // ClickableSurfaceDefaults, and a press does nothing.
                if (message != null) {
                    // Red banner when selected, green otherwise
                    Surface(
                        onClick = {},
                        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(CornerRadius.medium)),
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = if (selected) {
                                // Both colours keep 0.92 alpha, leaving what lies behind the
                                // banner faintly visible.
                                Color(0xFFC62828).copy(alpha = 0.92f)
                            } else {
                                Color(0xFF2E7D32).copy(alpha = 0.92f)
                            }
                        )
                    ) {
                        // The inner kind 5 row shows an error icon when selected and a success
                        // icon otherwise, matching the red and green banner colours.
                        ComposeSlot(selected, message, 5).Slot()
                    }
                }
            }
            5 -> Row(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = Spacing.medium),
                horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = if (selected) errorIcon() else successIcon(),
                    contentDescription = null,
                    tint = Color.White
                )
                Text(
                    text = label!!,
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            else -> {
                // Any kind outside 0 to 5 lands here: the label sits at the left of a full-width
                // row and, only when selected, the localized selected string sits at the far end.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(Spacing.large),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = label!!,
                        color = LocalAppColors.current.textPrimary,
                        style = MaterialTheme.typography.titleSmall
                    )
                    if (selected) {
                        Text(
                            text = stringResource(R.string.cd_selected),
                            color = LocalAppColors.current.highlight,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}
