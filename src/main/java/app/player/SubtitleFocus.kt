package app.player

import androidx.compose.runtime.MutableState
import app.lazylayout.f0_2
import kotlinx.coroutines.delay

/**
 * Focus helpers of the subtitle panel: its rails (languages, options, style) and the state the
 * handlers write when an item is picked.
 */

/** Shows or hides the subtitles over the video (the panel's visible flag). */
fun MutableState<Boolean>.setSubtitleVisible(visible: Boolean) {
    value = visible
}

/** Asks for focus on the panel's next composition (the overlay's focus-requested flag). */
fun MutableState<Boolean>.setFocusRequested(requested: Boolean) {
    value = requested
}

/**
 * Brings the style row at [index] of the style list into view, then waits one frame so that the
 * row is composed and its focus requester attached before focus is requested.
 */
suspend fun awaitFocusPrefs(listState: f0_2, index: Int) {
    if (index >= 0) {
        listState.scrollToItem(index)
    }
    delay(FRAME_MS)
}

private const val FRAME_MS = 16L
