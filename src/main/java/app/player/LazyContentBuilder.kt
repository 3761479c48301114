package app.player

import androidx.compose.runtime.MutableState

/**
 * The option-focus callback of the subtitle settings rail ([PlayerSettingsContent], kind 0): the
 * option id it is given becomes the selected option. No file tells the use of the other states or
 * of [kind]: they are kept unused.
 */
@Suppress("unused")
class LazyContentBuilder(
    private val optionsMapState: MutableState<Map<String, String>>,
    private val keyState: MutableState<String>,
    private val selectedIdState: MutableState<String?>,
    private val pendingIdState: MutableState<String?>,
    private val panelState: MutableState<LiveTvRepository>,
    private val styleKeyState: MutableState<String?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(optionId: Any?) {
        selectedIdState.value = optionId as String?
    }
}
