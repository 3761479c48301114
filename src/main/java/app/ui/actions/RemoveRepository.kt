/*
 * Action carrying the id of the repository to remove.
 */
package app.ui.actions

internal data class RemoveRepository(val repoId: String) : PluginSettingAction
