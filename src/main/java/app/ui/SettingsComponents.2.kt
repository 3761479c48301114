package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.design.tokens.AppColorsLocal
import app.design.tokens.AppFocusLocal
import app.design.tokens.AppSpacing
import app.icons.CollapsedIndicatorIcon
import app.icons.ExpandedIndicatorIcon
import com.sysalin.livetv.R
import java.util.Locale

/**
 * Shared horizontal inset for info text, dividers and section headers, so their edges line up.
 */
val contentPadding = 18.dp

@Composable
fun SettingsToggleSection(
    title: String,
    description: String,
    expanded: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector,
    focusRequester: FocusRequester? = null,
    onFocus: () -> Unit = {},
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.lg)
    ) {
        // The row's value text shows whether the section is open or closed.
        val s = stringResource(if (expanded) R.string.layout_open else R.string.layout_closed)
        val base = Modifier
        SettingsNavigationRow(
            title = title,
            description = description,
            value = s,
            onClick = onToggle,
            modifier = if (focusRequester != null) base.focusRequester(focusRequester) else base,
            onFocused = onFocus,
            trailingIcon = if (expanded) ExpandedIndicatorIcon else CollapsedIndicatorIcon,
            leadingIcon = icon
        )
        // The section body is only shown while the toggle is open
        if (expanded) {
            // The body is indented by xxl so it reads as belonging to the row above.
            SettingsInfoCard(modifier = base.padding(start = AppSpacing.xxl)) {
                content()
            }
        }
    }
}

@Composable
fun infoText(text: String, modifier: Modifier = Modifier, kind: NotificationKind = NotificationKind.Info) {
    val style = MaterialTheme.typography.bodySmall
    // This when is used as a value, so every NotificationKind needs a branch here.
    val targetValue = when (kind) {
        NotificationKind.Info -> AppColorsLocal.current.textSecondary
        NotificationKind.Warning -> AppColorsLocal.current.warning
        NotificationKind.Error -> AppColorsLocal.current.error
    }
    val modifier2 = modifier.fillMaxWidth()
    Text(
        text = text,
        modifier = modifier2.padding(start = contentPadding, top = AppSpacing.sm, end = contentPadding, bottom = AppSpacing.md),
        color = targetValue,
        style = style
    )
}

@Composable
fun settingsDivider() {
    // Full-width line of xs height, inset like the other content, with 10dp below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = contentPadding, end = contentPadding, bottom = 10.dp)
            .height(AppSpacing.xs)
            .background(AppColorsLocal.current.divider, RectangleShape)
    )
}

@Composable
fun settingsButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, onFocus: () -> Unit = {}) {
    // The modern style uses its own shape and focused color and draws no border. Otherwise corners
    // are rounded and focus shows as an sm border.
    val inset = isModernSettingsStyle()
    val theme = if (inset) modernSettingsShape() else RoundedCornerShape(SettingsCornerRadius)
    val colors = AppColorsLocal.current
    Surface(
        onClick = onClick,
        modifier = modifier.onFocusChanged { if (it.isFocused) onFocus() },
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        shape = ClickableSurfaceDefaults.shape(shape = theme),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colors.backgroundCard,
            focusedContainerColor = if (inset) modernFocusedContainerColor() else colors.backgroundCard
        ),
        border = if (inset) {
            ClickableSurfaceDefaults.border(border = Border.None, focusedBorder = Border.None)
        } else {
            ClickableSurfaceDefaults.border(
                focusedBorder = Border(border = AppFocusLocal.current.borderStroke(AppSpacing.sm, 1f), shape = theme)
            )
        }
    ) {
        Text(text = text)
    }
}

@Composable
fun settingsSectionHeader(text: String, modifier: Modifier = Modifier, description: String? = null) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = contentPadding, top = AppSpacing.xl, end = contentPadding, bottom = AppSpacing.sm),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm)
    ) {
        // Locale.ROOT makes the uppercasing independent of the device locale. Without it, Turkish
        // would turn "i" into a dotted capital.
        val upper = text.uppercase(Locale.ROOT)
        val style = MaterialTheme.typography.labelMedium
        val size = 1.2.sp
        Text(text = upper, color = AppColorsLocal.current.textTertiary, letterSpacing = size, style = style)
        // Null and whitespace-only descriptions both skip the second line.
        if (description != null && description.isNotBlank()) {
            val description2 = MaterialTheme.typography.bodySmall
            val color = AppColorsLocal.current.textTertiary
            Text(text = description, color = color, style = description2)
        }
    }
}

@Composable
fun insetDivider() {
    // Short vertical bar, 20dp tall, for separating items in a row, with lg space after it.
    Box(
        modifier = Modifier
            .padding(end = AppSpacing.lg)
            .width(AppSpacing.xs)
            .height(20.dp)
            .background(AppColorsLocal.current.divider, RectangleShape)
    )
}
