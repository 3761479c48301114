package app.player

import androidx.compose.runtime.MutableState

/**
 * Where the subtitle overlay puts focus when it opens ([SubtitleOverlayLogger]): on the option of the
 * requested language, or on the language rail.
 */
object SubtitleOverlay {
    /**
     * Focus on the option [addonId] of [language]: the overlay asks for focus and its first focus is
     * settled. No file tells the use of the other states, the options and [reason]: they are kept
     * unused.
     */
    @Suppress("UNUSED_PARAMETER")
    fun focusOption(
        options: List<String>,
        requestFocus: MutableState<Boolean>,
        initialFocusResolved: MutableState<Boolean>,
        viewToken: MutableState<Any?>,
        modePending: MutableState<Boolean>,
        showStylePending: MutableState<Boolean>,
        lastTextOffsetCaptureTimeMs: MutableState<Int>,
        addonId: String,
        language: String,
        reason: String,
    ) {
        requestFocus.value = true
        initialFocusResolved.value = true
    }

    /**
     * Focus on the language rail: [language] is selected when the rail has it, else the rail's first
     * language; no option is selected.
     */
    fun focusLanguage(
        languages: List<String>,
        selectedLanguage: MutableState<String?>,
        selectedAddonId: MutableState<String?>,
        language: String,
    ) {
        selectedLanguage.value = if (language in languages) language else languages.firstOrNull()
        selectedAddonId.value = null
    }
}
