/*
 * Action carrying a repository id and the enabled state for its scrapers.
 */
package app.ui.actions

internal data class ToggleAllScrapersForRepo(
    val repoId: String,
    val enabled: Boolean
) : PluginSettingAction
