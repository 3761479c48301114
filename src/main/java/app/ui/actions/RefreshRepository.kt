/*
 * Action carrying the id of the repository to refresh.
 */
package app.ui.actions

internal data class RefreshRepository(val repoId: String) : PluginSettingAction
