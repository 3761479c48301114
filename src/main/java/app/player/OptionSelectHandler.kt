/*
 * Handles an option pick. It records the id as the current, selected and pending option, and maps
 * it under the current key. It then sets the panel to LiveTvRepository.OPTION, forwards the
 * selection, and marks the subtitle view visible.
 */
package app.player

import androidx.compose.runtime.MutableState

internal class OptionSelectHandler<T : Any>(
    private val onOptionSelected: (T) -> Unit,
    private val optionIdState: MutableState<String?>,
    private val optionsMapState: MutableState<Map<String, String>>,
    private val keyState: MutableState<String>,
    private val selectedIdState: MutableState<String?>,
    private val pendingIdState: MutableState<String?>,
    private val panelState: MutableState<LiveTvRepository>,
    private val visibleState: MutableState<Boolean>,
    @Suppress("unused") private val variant: Int,
) : (String, T) -> Unit {

    override fun invoke(optionId: String, selection: T) {
        optionIdState.value = optionId
        // Builds a new map rather than mutating it, so the state sees a new value. An existing
        // entry for the key is replaced.
        optionsMapState.value = optionsMapState.value + (keyState.value to optionId)
        selectedIdState.value = optionId
        pendingIdState.value = optionId
        panelState.value = LiveTvRepository.OPTION
        onOptionSelected(selection)
        visibleState.setSubtitleVisible(true)
    }
}
