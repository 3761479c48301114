package app.player

import androidx.compose.runtime.MutableState
import app.ui4.SourceChipItem

/**
 * Focus helpers of the language rail of the subtitle overlay ([LanguageSelectHandler]).
 */

/** Sets the overlay's enabled flag (whether a subtitle track is chosen). */
fun updateLanguageFocus(enabledState: MutableState<Boolean>, enabled: Boolean) {
    enabledState.value = enabled
}

/**
 * The option rows of [languageKey]: the tracks of [tracks], then [defaultTracks], then
 * [fallbackTracks] in that language (one row per id), the one whose id is [selectedId] marked. No
 * file tells the use of [mediaId] and [sourceKey]: they are kept unused.
 */
@Suppress("UNUSED_PARAMETER")
fun buildLanguageOptions(
    tracks: List<VodArtInfo>,
    defaultTracks: List<VodArtInfo>,
    fallbackTracks: List<VodArtInfo>,
    mediaId: String?,
    sourceKey: String?,
    languageKey: String,
    selectedId: String?,
): List<SubtitleOptionRailItem> =
    (tracks + defaultTracks + fallbackTracks)
        .filter { it.language == languageKey }
        .distinctBy { it.id }
        .map { SubtitleOptionRailItem(it.id, SubtitleOptionKind.INTERNAL, it.title, it.language, null, it.id == selectedId) }

/**
 * Moves focus to the option rail after a language was picked: the focused key becomes
 * [selectedKey] (the language when no option was picked), the OPTION section is focused and focus
 * is requested. No file tells the use of the other arguments: they are kept unused.
 */
@Suppress("UNUSED_PARAMETER")
fun applyLanguageSelection(
    entries: List<SourceChipItem>,
    languageState: MutableState<String?>,
    entryFocusState: MutableState<Boolean>,
    focusKeyState: MutableState<String>,
    menuState: MutableState<LiveTvRepository>,
    focusRequestState: MutableState<Boolean>,
    restoreFocusState: MutableState<Boolean>,
    selectedKey: String?,
    languageKey: String,
    reason: String,
) {
    focusKeyState.value = selectedKey ?: languageKey
    menuState.value = LiveTvRepository.OPTION
    focusRequestState.value = true
}
