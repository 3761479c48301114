/*
 * Carries a CustomThemeColors value as an AttributionCard subtype.
 */
package app.ui

import com.sysalin.tv.domain.model.CustomThemeColors

data class SaveCustomThemeAction(val colors: CustomThemeColors) : AttributionCard() {
    override fun toString(): String = "SaveCustomTheme(colors=$colors)"
}
