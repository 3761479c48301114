/*
 * Action asking for the repository at this URL to be added.
 */
package app.ui.actions

internal data class AddRepository(val url: String) : PluginSettingAction
