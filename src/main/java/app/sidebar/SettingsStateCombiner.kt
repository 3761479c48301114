/*
 * Builds a new CatalogLoadJob by copying selected fields out of three existing CatalogLoadJob
 * values. Theme and appearance fields come from appearanceState, discover fields from
 * discoverState, and layout fields plus settingsUiStyle from layoutState. Any other fields of the
 * three inputs are dropped. invoke contains no suspending calls.
 */
package app.sidebar

import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.SettingsUiStyle

// Merges three partial states, the card depth style and a pair of flags into one state.
class SettingsStateCombiner :
    suspend (CatalogLoadJob, CatalogLoadJob, CatalogLoadJob, CardDepthStyle, Pair<Boolean, Boolean>) -> CatalogLoadJob {
    override suspend fun invoke(
        appearanceState: CatalogLoadJob,
        discoverState: CatalogLoadJob,
        layoutState: CatalogLoadJob,
        style: CardDepthStyle,
        pair: Pair<Boolean, Boolean>
    ): CatalogLoadJob {
        val firstFlag = pair.first
        val secondFlag = pair.second
        val discoverPreference = discoverState.discoverPreference
        val discoverEnabled = discoverState.discoverEnabled
        val discoverOption = discoverState.discoverOption
        val discoverToggle = discoverState.discoverToggle
        val discoverLocation = discoverState.discoverLocation
        val layoutEnabled = layoutState.layoutEnabled
        val layoutOption = layoutState.layoutOption
        val layoutToggle = layoutState.layoutToggle
        val layoutSwitch = layoutState.layoutSwitch
        val settingsUiStyle: SettingsUiStyle = layoutState.settingsUiStyle
        val theme: AppTheme = appearanceState.theme
        val customThemeColors: CustomThemeColors = appearanceState.customThemeColors
        val memberAccess: MemberAccess = appearanceState.memberAccess
        val font: AppFont = appearanceState.font
        val appearanceEnabled = appearanceState.appearanceEnabled
        val appearanceOption = appearanceState.appearanceOption
        val experienceMode: ExperienceMode = appearanceState.experienceMode
        val appearanceToggle = appearanceState.appearanceToggle
        // Arguments are positional and must follow CatalogLoadJob's constructor order, which mixes
        // sources. discoverPreference falls between appearanceOption and experienceMode,
        // layoutEnabled comes before the other discover fields, and pair.first and pair.second go
        // last. Swapping two arguments of the same type would still compile.
        return CatalogLoadJob(theme, customThemeColors, memberAccess, font, appearanceEnabled, appearanceOption, discoverPreference, experienceMode, appearanceToggle, layoutEnabled, discoverEnabled, discoverOption, discoverToggle, discoverLocation, layoutOption, layoutToggle, layoutSwitch, settingsUiStyle, style, firstFlag, secondFlag)
    }
}
