package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import app.ui.theme.AppDimens
import app.ui.theme.LocalAppColors

/*
 * The settings rows in the form compiled callers (the live TV settings sections) call them: the
 * composer and the changed flags after the arguments, colours as Long, sizes as Float, and a
 * defaults mask whose bit n means "argument n was not given" (its default is used).
 */

/** [SettingsToggleItem] as compiled callers call it. */
fun SettingsToggleItem(
    title: String,
    subtitle: String?,
    checked: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier?,
    onFocused: (() -> Unit)?,
    enabled: Boolean,
    icon: ImageVector?,
    titleColor: Long,
    emphasized: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    invokeComposable({
        SettingsToggleItem(
            title = title,
            subtitle = subtitle,
            checked = checked,
            onToggle = onToggle,
            modifier = if (defaults and 16 != 0 || modifier == null) Modifier else modifier,
            onFocused = if (defaults and 32 != 0 || onFocused == null) ({}) else onFocused,
            enabled = if (defaults and 64 != 0) true else enabled,
            icon = if (defaults and 128 != 0) null else icon,
            titleColor = if (defaults and 256 != 0) LocalAppColors.current.textPrimary else Color(titleColor),
            emphasized = if (defaults and 512 != 0) false else emphasized,
        )
    }, composer, changed)
}

/** [SettingsClickableItem] as compiled callers call it ([changed1] is the second changed word). */
fun SettingsClickableItem(
    title: String,
    subtitle: String?,
    value: String?,
    onClick: () -> Unit,
    modifier: Modifier?,
    onFocused: (() -> Unit)?,
    enabled: Boolean,
    trailingIcon: ImageVector?,
    titleIcon: ImageVector?,
    titleColor: Long,
    icon: ImageVector?,
    iconRes: Int?,
    iconSize: Float,
    secondaryTextColor: Long,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    invokeComposable({
        SettingsClickableItem(
            title = title,
            subtitle = subtitle,
            value = if (defaults and 4 != 0) null else value,
            onClick = onClick,
            modifier = if (defaults and 16 != 0 || modifier == null) Modifier else modifier,
            onFocused = if (defaults and 32 != 0 || onFocused == null) ({}) else onFocused,
            enabled = if (defaults and 64 != 0) true else enabled,
            trailingIcon = if (defaults and 128 != 0 || trailingIcon == null) Icons.AutoMirrored.Filled.KeyboardArrowRight else trailingIcon,
            titleIcon = if (defaults and 256 != 0) null else titleIcon,
            titleColor = if (defaults and 512 != 0) LocalAppColors.current.textPrimary else Color(titleColor),
            icon = if (defaults and 1024 != 0) null else icon,
            iconRes = if (defaults and 2048 != 0) null else iconRes,
            iconSize = if (defaults and 4096 != 0) AppDimens.extraLarge else Dp(iconSize),
            secondaryTextColor = if (defaults and 8192 != 0) LocalAppColors.current.textSecondary else Color(secondaryTextColor),
        )
    }, composer, changed)
}
