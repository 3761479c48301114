package app.ui.legacy

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.LocalAppColors

/** The colours of the legacy sidebar's items, by state. */
class LegacySidebarColors(
    val content: Color,
    val focusedContainer: Color,
    val focusedContent: Color,
    val selectedContainer: Color,
    val selectedContent: Color,
    val inactiveIcon: Color,
)

/**
 * The legacy sidebar's colours from the current theme: a focused item turns light with dark
 * content (as the home rows do), a selected one takes the accent, and icons of a collapsed rail are
 * muted.
 */
@Composable
fun legacySidebarColors(): LegacySidebarColors {
    val colors = LocalAppColors.current
    return LegacySidebarColors(
        content = colors.textPrimary,
        focusedContainer = colors.focusBackground,
        focusedContent = colors.onFocusBackground,
        selectedContainer = colors.accent,
        selectedContent = colors.onPrimary,
        inactiveIcon = colors.textMuted,
    )
}
