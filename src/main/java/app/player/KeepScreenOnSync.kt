package app.player

import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the screen awake on [view] while either flag is set.
 */
fun keepScreenOnEffect(
    playing: Boolean,
    keepAwake: Boolean,
    view: PlayerContainerView
): suspend CoroutineScope.() -> Unit = {
    val keepOn = playing || keepAwake
    if (view.keepScreenOn != keepOn) {
        // The view is written only when the value changes, so repeated runs with the same flags
        // leave it untouched.
        view.keepScreenOn = keepOn
    }
}
