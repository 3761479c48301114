package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The option-focus callback of the subtitle settings rail ([PlayerSettingsContent], kind 0): the
 * option id it is given becomes the selected option. No file tells the use of the other states or
 * of [kind]: they are kept unused.
 */
@Suppress("unused", "UNUSED_PARAMETER")
class LazyContentBuilder private constructor(
    private val selectedIdState: MutableState<String?>?,
    private val onItemSelected: ((Any?) -> Unit)?,
) : (Any?) -> Unit {
    constructor(
        optionsMapState: MutableState<Map<String, String>>, keyState: MutableState<String>, selectedIdState: MutableState<String?>,
        pendingIdState: MutableState<String?>, panelState: MutableState<LiveTvRepository>, styleKeyState: MutableState<String?>, kind: Int,
    ) : this(selectedIdState, null)

    /** The stream panel's form ([app.autoplay.AnimatedSectionContent]): a picked stream goes to [onItemSelected]. */
    constructor(
        onItemSelected: (Any?) -> Unit, scope: CoroutineScope, userScrolling: MutableState<Any?>, programmatic: MutableState<Any?>,
        streams: List<*>, requesters: Map<Any?, Any?>,
    ) : this(null, onItemSelected)

    override fun invoke(optionId: Any?) {
        if (onItemSelected != null) onItemSelected.invoke(optionId) else selectedIdState!!.value = optionId as String?
    }
}
