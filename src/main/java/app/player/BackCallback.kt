package app.player

/**
 * The side panel's back (SidePanelContent; kind 0 episodes, 1 sources): forgets the pick still
 * pending and the last one, then closes the panel through [onBack].
 */
class BackCallback(
    private val onBack: () -> Unit,
    private val pendingState: androidx.compose.runtime.MutableState<Any>,
    private val lastState: androidx.compose.runtime.MutableState<Any>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        pendingState.value = false
        lastState.value = false
        onBack()
    }
}
