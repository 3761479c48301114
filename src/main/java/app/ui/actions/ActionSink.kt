package app.ui.actions

/** Where the plugins screen's cards and toggles send their actions ([PluginViewModel]). */
interface ActionSink {
    fun onAction(action: PluginSettingAction)

    /** Its screen's dispose effect left (EffectDisposer kind 0); a sink holding nothing to release does nothing. */
    fun onDispose() = Unit
}
