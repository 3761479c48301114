package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Live TV flags shared across the screen's parts: [playingState] is whether the channel plays
 * (published by the status effect, [StateUpdateLambda] kind 1).
 */
object Entry {
    @JvmField
    val playingState: MutableState<Boolean> = mutableStateOf(false)
}
