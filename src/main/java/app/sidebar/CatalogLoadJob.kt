package app.sidebar

import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.SettingsUiStyle

/** The settings screens' look and layout state, as [SettingsStateCombiner] merges it from three partial states. */
data class CatalogLoadJob(
    val theme: AppTheme, val customThemeColors: CustomThemeColors, val memberAccess: MemberAccess, val font: AppFont,
    val appearanceEnabled: Boolean, val appearanceOption: Any?, val discoverPreference: Any?, val experienceMode: ExperienceMode,
    val appearanceToggle: Boolean, val layoutEnabled: Boolean, val discoverEnabled: Boolean, val discoverOption: Any?,
    val discoverToggle: Boolean, val discoverLocation: DiscoverLocation, val layoutOption: Any?, val layoutToggle: Boolean,
    val layoutSwitch: Boolean, val settingsUiStyle: SettingsUiStyle, val style: CardDepthStyle,
    val firstFlag: Boolean, val secondFlag: Boolean,
)
