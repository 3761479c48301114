/*
 * Action carrying a scraper id and the enabled state to set.
 */
package app.ui.actions

internal data class ToggleScraper(
    val scraperId: String,
    val enabled: Boolean
) : PluginSettingAction
