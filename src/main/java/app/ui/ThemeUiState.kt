package app.ui

import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.SettingsUiStyle

/**
 * The appearance screen: the theme in use (WHITE while the membership that unlocks the others is
 * missing), the own colours, the font, the settings style, and whether the other themes are
 * unlocked. restoreFocus asks the theme list to put focus back on the last focused card. The clock
 * and the player's mirror and fan-art candidates follow the store (StateCollector). amoledMode and amoledSurfacesMode are the
 * store's AMOLED black switches (the first-commit appearance list, ScreenContentLambda3 variant 3, reads it as AppearanceUiState).
 */
data class ThemeUiState(
    val selectedTheme: AppTheme = AppTheme.WHITE,
    val customThemeColors: CustomThemeColors = CustomThemeColors.Default,
    val selectedFont: AppFont = AppFont.DEFAULT,
    val settingsUiStyle: SettingsUiStyle = SettingsUiStyle.CLASSIC,
    val themesUnlocked: Boolean = false,
    val restoreFocus: Boolean = false,
    val lockedMessage: String? = null,
    val clockEnabled: Boolean = false,
    val clockStyle: String = "",
    val playerMirrorCandidates: Set<String> = emptySet(),
    val playerFanArtCandidates: Set<String> = emptySet(),
    val amoledMode: Boolean = false,
    val amoledSurfacesMode: Boolean = false,
)

typealias AppearanceUiState = ThemeUiState
