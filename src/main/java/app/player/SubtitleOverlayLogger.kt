/*
 * Runs when the subtitle overlay is opened and moves focus either to a specific subtitle option or
 * to the language list, logging which choice it made under the SubtitleFocus tag. The option path
 * is taken only when a language other than "__off__" and an addon id are both requested; otherwise
 * only the language list is focused.
 */
package app.player

import android.util.Log
import androidx.compose.runtime.MutableState

class SubtitleOverlayLogger(
    private val openSubtitlesOverlay: Boolean,
    private val requestedLanguage: String,
    private val requestedAddonId: String?,
    private val subtitleOptions: List<String>,
    private val requestFocus: MutableState<Boolean>,
    private val initialFocusResolved: MutableState<Boolean>,
    private val subtitleOverlayViewToken: MutableState<Any?>,
    private val subtitleOverlayModePending: MutableState<Boolean>,
    private val subtitleOverlayShowStylePending: MutableState<Boolean>,
    private val lastTextOffsetCaptureTimeMs: MutableState<Int>,
    private val modeLanguages: List<String>,
    private val selectedSubtitleLanguage: MutableState<String?>,
    private val selectedSubtitleAddonId: MutableState<String?>
) {
    suspend fun run() {
        if (!openSubtitlesOverlay) return
        // For example, language en with an addon id set focuses that option, while "__off__" or a
        // null addon id focuses the language list instead.
        if (requestedLanguage != "__off__" && requestedAddonId != null) {
            Log.d("SubtitleFocus", "overlay_open focus=option selectedLanguage=" + requestedLanguage + " selectedOption=" + requestedAddonId + " showStyle=" + "true")
            SubtitleOverlay.focusOption(subtitleOptions, requestFocus, initialFocusResolved, subtitleOverlayViewToken, subtitleOverlayModePending, subtitleOverlayShowStylePending, lastTextOffsetCaptureTimeMs, requestedAddonId, requestedLanguage, "overlay_open")
        } else {
            Log.d("SubtitleFocus", "overlay_open focus=language selectedLanguage=" + requestedLanguage + " showOption=" + (requestedLanguage != "__off__") + " showStyle=" + (requestedAddonId != null))
            SubtitleOverlay.focusLanguage(modeLanguages, selectedSubtitleLanguage, selectedSubtitleAddonId, requestedLanguage)
        }
    }
}
