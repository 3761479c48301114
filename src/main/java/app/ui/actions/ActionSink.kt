package app.ui.actions

/** Where the plugins screen's cards and toggles send their actions ([PluginViewModel]). */
interface ActionSink {
    fun onAction(action: PluginSettingAction)

    /** The screen's state (RepositoryActions kind 6 lists its repositories). */
    val uiState: kotlinx.coroutines.flow.StateFlow<*>

    /** What RepositoryActions' other kinds return; no file tells a value, so none. */
    val fallback: Any? get() = null

    /** Its screen's dispose effect left (EffectDisposer kind 0); a sink holding nothing to release does nothing. */
    fun onDispose() = Unit
}
