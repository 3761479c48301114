package app.ui.actions

/** Where the plugins screen's cards and toggles send their actions ([PluginViewModel]). */
interface ActionSink {
    fun onAction(action: PluginSettingAction)
}
