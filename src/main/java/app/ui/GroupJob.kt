package app.ui

import androidx.compose.runtime.MutableState
import app.ui3.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The live TV player's long-press timer (variant 1): launched on the first key-down of OK, it
 * opens the options panel once the key has been held for the long-press time, unless a key-up
 * cancelled it first. [optionsOpen] tells the key-up that the hold already acted.
 */
class GroupJob(
    private val optionsOpen: MutableState<Boolean>,
    private val activePanel: MutableState<LoadState>,
    private val unused: Any?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(LONG_PRESS_MS)
        optionsOpen.value = true
        activePanel.value = LoadState.OPTIONS
    }

    companion object {
        /** The same threshold the key-up measures a press against. */
        const val LONG_PRESS_MS = 550L
    }
}
