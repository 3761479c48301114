/*
 * Wraps the chosen settings UI style as an AttributionCard value.
 */
package app.ui

import com.sysalin.tv.domain.model.SettingsUiStyle

data class SelectSettingsUiStyle(val style: SettingsUiStyle) : AttributionCard()
