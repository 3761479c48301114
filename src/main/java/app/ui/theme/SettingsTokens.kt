package app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.tokens.ComponentDefaults

/** Sizes of the settings screens: the card and section corner radii and the least row height. */
object SettingsTokens {
    class Layout(val cornerRadius: Dp, val sectionCornerRadius: Dp, val rowMinHeight: Dp)

    /** Radii from the settings component tokens (container 28, secondary card 18); rows at least 64 dp high, as in SettingsSizes. */
    val layout = Layout(
        cornerRadius = ComponentDefaults.components.settings.containerRadius.dp,
        sectionCornerRadius = ComponentDefaults.components.settings.secondaryCardRadius.dp,
        rowMinHeight = 64.dp,
    )
}
