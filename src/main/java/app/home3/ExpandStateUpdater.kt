package app.home3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** A section's select callback (kind 0): keeps the selected index in [indexState] and marks the section expanded. */
class ExpandStateUpdater(
    @Suppress("unused") private val kind: Int,
    private val expandedState: MutableState<Boolean?>,
    private val indexState: MutableIntState,
) : (Any?) -> Unit {
    override fun invoke(index: Any?) {
        indexState.intValue = index as Int
        expandedState.value = true
    }
}
