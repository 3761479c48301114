package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.tokens.AppColors
import app.design.tokens.AppSpacing

/*
 * What the collapsible settings sections and the plain settings rows (SettingsComponents.kt, the
 * part that came from SettingsComponents.2.kt) call under their own names.
 */

/** How an info line reads: plain, a warning or an error. */
enum class NotificationKind {
    Info,
    Warning,
    Error,
}

/** Whether the settings use a modern style (every style but CLASSIC). */
@Composable
fun isModernSettingsStyle(): Boolean = isModernStyle()

/** The row shape of the modern settings style in use. */
@Composable
fun modernSettingsShape(): RoundedCornerShape = getSettingsShape()

/** The focused row colour of the modern styles (a faint tint of the text colour). */
@Composable
fun modernFocusedContainerColor() = getSelectedContainerColor()

/** Corner radius of classic settings rows and cards. */
val SettingsCornerRadius = cardCornerRadius

/** The card colour settings rows sit on. */
val AppColors.backgroundCard get() = card

/** The focus stroke drawn at [width] with its colour faded to [alpha] (1 = full). */
operator fun BorderStroke.invoke(width: Dp, alpha: Float): BorderStroke {
    val solid = brush as? SolidColor ?: return BorderStroke(width, brush)
    return BorderStroke(width, solid.value.copy(alpha = solid.value.alpha * alpha))
}

/** A settings navigation row: title, description, current value, and its icons. */
@Composable
fun SettingsNavigationRow(
    title: String,
    description: String,
    value: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onFocused: () -> Unit = {},
    trailingIcon: ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
    leadingIcon: ImageVector? = null,
) = SettingsClickableItem(
    title = title,
    subtitle = description,
    value = value,
    onClick = onClick,
    modifier = modifier,
    onFocused = onFocused,
    trailingIcon = trailingIcon,
    icon = leadingIcon,
)

/** The card holding an open section's body. */
@Composable
fun SettingsInfoCard(modifier: Modifier, content: @Composable () -> Unit) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.backgroundCard, RoundedCornerShape(10.dp))
            .padding(AppSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
    ) {
        content()
    }
}
