package app.ui.actions

/** An action of the plugin settings screen: adding, refreshing or removing a repository, or toggling or testing scrapers. */
interface PluginSettingAction
