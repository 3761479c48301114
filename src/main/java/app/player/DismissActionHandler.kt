package app.player

import androidx.compose.runtime.MutableState

/**
 * The close handler of the subtitle settings rail ([PlayerSettingsContent]): it calls [onDismiss].
 * No file tells the use of the argument or of the four states it is given: they are kept unused.
 */
@Suppress("unused")
class DismissActionHandler(
    private val onDismiss: () -> Unit,
    private val pendingIdState: MutableState<String?>,
    private val panelState: MutableState<LiveTvRepository>,
    private val optionIdState: MutableState<String?>,
    private val visibleState: MutableState<Boolean>,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        onDismiss()
    }
}
