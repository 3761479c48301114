package app.ui

/**
 * Takes the debug settings' events ([BlurParams]: SelectMemberTier, ToggleSyncCodeFeatures, AccountTabToggle,
 * BufferLogsToggle, [ActionContinuation], [ToggleAction]) that [EventDispatchLambda] builds from a row's value.
 */
interface SettingsEventHandler {
    fun dispatch(event: BlurParams)
}
