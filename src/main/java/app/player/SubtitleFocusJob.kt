/*
 * Moves focus to a requested subtitle-style control and clears the request. execute does nothing
 * unless both flags are on, focusCount is positive and suppression is off. A key with no requester
 * just drops the request. Otherwise it maps the key to a style index and runs up to eight rounds
 * of awaitFocusPrefs followed by a focus request. It stops as soon as the active rail is STYLE and
 * the active style key equals the requested key. The request is cleared on success, on timeout, or
 * when the key is unknown, so each request is handled once.
 */
package app.player

import android.util.Log
import androidx.compose.runtime.MutableState
import app.ui.detail.RetryHelper
import app.lazylayout.f0_2
import retry.FocusRequester2

class SubtitleFocusJob(
    val enabledA: Boolean,
    val enabledB: Boolean,
    val suppressed: Boolean,
    val stylesByKey: Map<String, FocusRequester2>,
    val focusCount: MutableState<Int>,
    val requestedKey: MutableState<String?>,
    val stylePrefs: f0_2,
    val railStateSource: MutableState<LiveTvRepository>,
    val styleKeyState: MutableState<String?>,
) {
    suspend fun execute() {
        if (!enabledA || !enabledB) return
        if (focusCount.value <= 0 || suppressed) return
        val key = requestedKey.value ?: return
        val requester = stylesByKey[key]

        if (requester == null) {
            requestedKey.value = null
        } else {
            // For example, "text_color:red" gives 3 and "outline_color:red" gives 5. An unmatched
            // key gives 0, the same as "delay_set".
            val styleIndex =
                when {
                    key == "delay_set" -> 0
                    key == "font_size_decrease" || key == "font_size_increase" -> 1
                    key == "bold" -> 2
                    key.startsWith("text_color:") -> 3
                    key == "opacity_decrease" || key == "opacity_increase" -> 4
                    key == "outline_toggle" || key.startsWith("outline_color:") -> 5
                    key == "offset_decrease" || key == "offset_increase" -> 6
                    key == "reset" -> 7
                    else -> 0
                }
            val maxAttempts = 8

            for (attempt in 0 until maxAttempts) {
                awaitFocusPrefs(stylePrefs, styleIndex)

                Log.d(
                    "SubtitleFocus",
                    "style_focus_request attempt=" + attempt + " key=" + key + " activeRail=" +
                        railStateSource.value + " activeStyleKey=" + styleKeyState.value,
                )
                // The first attempt gets two tries, later attempts one.
                RetryHelper.requestFocus(if (attempt == 0) 2 else 1, requester)
                // Success is judged by shared state read back after each request, not by the focus
                // call itself.
                if (railStateSource.value == LiveTvRepository.STYLE && styleKeyState.value == key) {
                    Log.d("SubtitleFocus", "style_focus_complete attempt=" + attempt + " key=" + key)
                    requestedKey.value = null
                    return
                }
            }
            Log.d("SubtitleFocus", "style_focus_timeout key=" + key + " activeStyleKey=" + styleKeyState.value)
            // Reached after all eight attempts fail; the request is dropped, not retried later.
            requestedKey.value = null
        }
    }
}
