/*
 * Sets one Boolean field of the DebugSettingsViewModel state, chosen by mode, with a
 * compare-and-set loop on the state flow.
 */
package app.ui

internal class ToggleStateLambda(
    private val mode: Int,
    private val owner: DebugSettingsViewModel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        val flow = owner.state
        // Retry until the copy is written without a concurrent change in between.
        while (true) {
            val current = flow.value
            val updated = when (mode) {
                0 -> current.copy(accountTabEnabled = value)
                1 -> current.copy(syncCodeFeaturesEnabled = value)
                else -> current.copy(composeHighlighterEnabled = value)
            }
            // compareAndSet compares with equals, so a concurrent write of an equal value does not
            // force a retry.
            if (flow.compareAndSet(current, updated)) break
        }
    }
}
