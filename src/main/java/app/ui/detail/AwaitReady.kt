package app.ui.detail

import kotlinx.coroutines.delay
import retry.FocusRequester2

/**
 * Waits up to [frames] frames (16 ms each) for [handle] to be ready; true as soon as it is. An
 * isReady call that throws counts as not ready.
 */
suspend fun awaitReady(frames: Int, handle: FocusRequester2): Boolean {
    repeat(frames) {
        if (runCatching { handle.isReady() }.getOrDefault(false)) return true
        delay(16)
    }
    return runCatching { handle.isReady() }.getOrDefault(false)
}
