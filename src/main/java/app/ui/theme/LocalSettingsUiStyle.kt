package app.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import com.sysalin.tv.domain.model.SettingsUiStyle

/**
 * The look of the settings screens (classic, zen or horizon) that the settings rows and cards read;
 * the settings screen provides the chosen style, CLASSIC without a provider.
 */
val LocalSettingsUiStyle = staticCompositionLocalOf { SettingsUiStyle.CLASSIC }
