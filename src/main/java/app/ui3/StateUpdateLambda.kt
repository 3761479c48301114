package app.ui3

import androidx.compose.runtime.MutableState
import com.sysalin.tv.MainActivity
import kotlinx.coroutines.CoroutineScope

internal class StateUpdateLambda(
    val state: MutableState<Any?>,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Behavior: effect body chosen by [kind]; sets [state] to true, false or null,
     * or publishes the playing flag read from it.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Unit {
        // Kinds 0 and 3 set true, 4 sets null, 2 does nothing, and 1 publishes the flag. Any other
        // kind sets false.
        when (kind) {
            0 -> {
                val fontScale = ContentStateUtils.FontScaleLocal
                state.value = true
            }
            1 -> {
                val pauseHidesStatus = ContentStateUtils.readToggleState(state)
                // Kind 1 leaves state unchanged and writes only the shared playing flag.
                Entry.playingState.value = pauseHidesStatus
            }
            2 -> {}
            3 -> state.value = true
            4 -> {
                val defaultValue = MainActivity.DEFAULT_VALUE
                state.value = null
            }
            else -> state.value = false
        }
    }
}
