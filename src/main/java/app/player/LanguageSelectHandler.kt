/*
 * Handles a language pick in a track menu. It records the key in three language states and
 * switches the menu to LANGUAGE, then either clears the selection for the off key or chooses a
 * track. The choice prefers the current track, then the one remembered for that language in
 * languageMapState, then the first built option. A found track is saved back to the map. Focus
 * enablement follows whether a track was picked, and applyLanguageSelection then updates entry
 * focus with the chosen key.
 */
package app.player

import android.util.Log
import androidx.compose.runtime.MutableState
import app.ui4.SourceChipItem

internal class LanguageSelectHandler(
    private val onClear: () -> Unit,
    private val languageState: MutableState<String?>,
    private val pendingLanguageState: MutableState<String?>,
    private val lastLanguageState: MutableState<String?>,
    private val menuState: MutableState<LiveTvRepository>,
    private val selectedTrackState: MutableState<String?>,
    private val enabledState: MutableState<Boolean>,
    private val tracks: List<VodArtInfo>,
    private val defaultTracks: List<VodArtInfo>,
    private val fallbackTracks: List<VodArtInfo>,
    private val mediaId: String?,
    private val sourceKey: String?,
    private val languageMapState: MutableState<Map<String, String>>,
    private val entries: List<SourceChipItem>,
    private val entryFocusState: MutableState<Boolean>,
    private val focusKeyState: MutableState<String>,
    private val focusRequestState: MutableState<Boolean>,
    private val restoreFocusState: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(languageKey: String) {
        var selectedKey: String? = null
        Log.d("SubtitleFocus", "language_select key=$languageKey previous=${languageState.value}")
        languageState.value = languageKey
        pendingLanguageState.value = languageKey
        lastLanguageState.value = languageKey
        menuState.value = LiveTvRepository.LANGUAGE
        // The off key clears the track, disables focus and runs onClear, skipping option building
        // and the map.
        if (languageKey == "__off__") {
            selectedTrackState.value = null
            updateLanguageFocus(enabledState, false)
            onClear()
            return
        }

        val audioSelection = selectedTrackState.value
        val options = buildLanguageOptions(
            tracks,
            defaultTracks,
            fallbackTracks,
            mediaId,
            sourceKey,
            languageKey,
            audioSelection
        )

        // Keep the current track only if it is still offered for this language
        val currentSelection = selectedTrackState.value
        if (currentSelection != null && options.any { it.id == currentSelection }) {
            selectedKey = currentSelection
        }

        if (selectedKey == null) {
            val mappedTrack = languageMapState.value[languageKey]
            if (mappedTrack != null && options.any { it.id == mappedTrack }) {
                selectedKey = mappedTrack
            }
            if (selectedKey == null) {
                // With no options, selectedKey stays null, so the track is cleared and focus is
                // disabled below.
                selectedKey = options.firstOrNull()?.id
            }
        }
        // Written after the fallbacks, so a track picked from the map or the options is kept too.
        selectedTrackState.value = selectedKey

        if (selectedKey != null) {
            // Remembers the pick per language and replaces any earlier entry; a later return to
            // this language tries it right after the current track.
            languageMapState.value = languageMapState.value + (languageKey to selectedKey)
        }

        // True for any picked track, a fallback pick included.
        updateLanguageFocus(enabledState, selectedTrackState.value != null)

        // selectedKey may be null here; the call gets the same tag used in the log line above.
        applyLanguageSelection(
            entries,
            languageState,
            entryFocusState,
            focusKeyState,
            menuState,
            focusRequestState,
            restoreFocusState,
            selectedKey,
            languageKey,
            "language_select"
        )
    }
}
