package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import app.lazylayout.f0_2
import com.sysalin.tv.data.local.SubtitleStyleSettings
import com.sysalin.tv.domain.model.Subtitle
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

/**
 * Focuses the option [targetOptionId] of the subtitle option rail ([options]): the rail's focus state
 * takes it. No file tells the use of the three local focus states, the other two states, the
 * previously focused option and [reason]: they are kept unused.
 */
@Suppress("UNUSED_PARAMETER")
fun focusOptionRailItem(
    options: List<SubtitleOptionRailItem>,
    focusState: MutableState<String?>,
    localFocusLeft: MutableState<*>,
    localFocusCenter: MutableState<*>,
    localFocusRight: MutableState<*>,
    hasFocusedRailState: MutableState<*>,
    lastRailFocusedIdState: MutableState<*>,
    targetOptionId: String,
    preferredOptionId: String?,
    reason: String,
) {
    focusState.value = targetOptionId
}

/**
 * Moves focus to the language rail of the subtitle overlay: the rail's focus target is [language]
 * when [languages] has it (or no list is given), else the first language, and the rail is asked
 * for focus.
 */
fun moveFocusToLanguageRail(
    languages: List<*>?,
    focusTarget: MutableState<Any?>,
    railFocus: MutableState<Any?>,
    language: String?,
) {
    focusTarget.value = if (languages == null || language in languages) language else languages.firstOrNull()
    railFocus.value = true
}

/**
 * The player's subtitles panel in compiled form (the player route's panel; its restart lambda is
 * SubtitleStyleCallback): the stream's subtitle [tracks] after Off, the one at [selectedIndex] marked
 * (a pick goes to [onTrackChange] as the track's index, -1 for Off), the addons' [subtitleList] ([selectedSubtitle]
 * marked; a pick goes to [onSelect]), then the style panel over [style] on [modifier] (its changes go to
 * [onStyleChange]). No file tells the use of the other arguments: the route passes them blank and they are kept unused.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun SubtitlePanel(
    subtitlesEnabled: Boolean, subtitleList: List<*>, selectedIndex: Int, tracks: List<*>, selectedSubtitle: Subtitle?,
    style: SubtitleStyleSettings, textSize: Int, cues: List<*>, forcedOnly: Boolean, autoSelect: Boolean,
    loadingEnabled: Boolean, onSelect: Function1<*, *>, onStyleChange: Function1<*, *>, onDismiss: Function0<*>,
    onTrackChange: Function1<*, *>, onClose: Function0<*>, modifier: w1.q_2, composer: g1.n_2, changed: Int,
) {
    val pickTrack = onTrackChange as Function1<Any?, Any?>
    composer.startRestartGroup(0x5d2e8b41)
    invokeComposable({
        // The first commit's subtitle settings rail (PlayerSettingsContent, drawing NavRailItem): Off and the stream's
        // tracks as options (a pick goes to [onTrackChange]), reset and close ([onClose]); its states are held here.
        val trackList = tracks.map { it as TrackInfo }
        val options = listOf(SubtitleOptionRailItem("__off__", SubtitleOptionKind.OFF, "Off", "", null, selectedIndex < 0 && selectedSubtitle == null)) +
            trackList.map { SubtitleOptionRailItem("${it.index}", SubtitleOptionKind.INTERNAL, it.name, it.language.orEmpty(), null, it.index == selectedIndex, it.index) } +
            subtitleList.map { it as Subtitle }.map {
                SubtitleOptionRailItem("addon:${it.url}", SubtitleOptionKind.ADDON, PlayerErrorUi.subtitleLabel(it, false), it.addonName, null, it.url == selectedSubtitle?.url, addonSubtitle = it)
            }
        val language = trackList.firstOrNull { it.index == selectedIndex }?.language ?: "__off__"
        fun <T> held(value: T) = remember { mutableStateOf(value) }
        val languageState = remember(language) { mutableStateOf<String?>(language) }
        val railTarget = held<Any?>(null)
        val railFocus = held<Any?>(false)
        val menu = held(LiveTvRepository.OPTION)
        val selectLanguage = LanguageSelectHandler(
            { pickTrack(-1) }, languageState, held(null), held(null), menu, remember(selectedIndex) { mutableStateOf(if (selectedIndex < 0) null else "$selectedIndex") },
            held(subtitlesEnabled), trackList.map { VodArtInfo("${it.index}", it.language.orEmpty(), it.name) }, emptyList(), emptyList(), null, null,
            held(emptyMap()), emptyList(), held(false), held(""), held(false), held(false),
        )
        // The language rail's pick (the language the language button moves focus to) goes to the first commit's
        // LanguageSelectHandler; Off clears the track.
        if (railFocus.value == true) {
            railFocus.value = false
            selectLanguage(railTarget.value as String? ?: "__off__")
        }
        PlayerSettingsContent(
            options, subtitlesEnabled, remember { g0.f0_2() }, emptyMap<String, Any?>(), held<String?>(null), held<String?>(null),
            held(emptyMap<String, String>()), languageState, held<String?>(null), held<String?>(null),
            menu, held<String?>(null), trackList.mapNotNull { it.language }.distinct(), railTarget,
            railFocus, held<Any?>(language), false, held<String?>(null), held(false), style, emptyMap<String, Any?>(),
            held<String?>(null), held(0), null, { option: Any? ->
                (option as SubtitleOptionRailItem).addonSubtitle?.let { (onSelect as Function1<Any?, Any?>)(it) } ?: pickTrack(option.internalTrackIndex ?: -1)
            },
            onSelect, onClose, held(0),
        ).invoke(currentComposer, 0)
        // The first commit's compiled style panel; its rows' focus keys are not events and stay here.
        val onStyle: (Any?) -> Any? = { event -> if (event is PlayerEvent) (onStyleChange as Function1<Any?, Any?>).invoke(event) }
        SubtitleStylePanel(
            style, 0, androidx.compose.runtime.remember { g0.f0_2() }, { onStyle(SubtitleStyleEvent.ResetDefaults) },
            emptyMap<String, Any?>(), onStyle, onStyle, true, androidx.compose.runtime.currentComposer, 0,
        )
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        SubtitleStyleCallback(
            subtitlesEnabled, subtitleList, selectedIndex, tracks, selectedSubtitle, style, textSize, cues, forcedOnly,
            autoSelect, loadingEnabled, onSelect, onStyleChange, onDismiss, onTrackChange, onClose, modifier, changed,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * The subtitle style panel in compiled form: its rows (SubtitleStyleItems: font size, bold, text colour, text
 * opacity, outline, bottom offset) as a lazy column on [listState], each handing its changes to [onValueChange] and
 * [onSelect], [onReset] and the focus requesters of [labels]. The int and the flag are kept for the restart
 * (DeferredScreenContent kind 1).
 */
@Suppress("UNCHECKED_CAST")
fun SubtitleStylePanel(
    settings: SubtitleStyleSettings, index: Int, listState: g0.f0_2, onReset: Function0<*>, labels: Map<*, *>,
    onValueChange: Function1<*, *>, onSelect: Function1<*, *>, enabled: Boolean, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x2b6d4e17)
    invokeComposable({
        androidx.compose.foundation.lazy.LazyColumn(state = listState) {
            for (kind in 0..5) {
                addItem(null, SubtitleStyleItems(
                    androidx.compose.ui.Modifier, settings, onValueChange as Function1<Any?, Any?>, onReset as Function0<Any?>,
                    labels as Map<String?, Any?>, onSelect as Function1<Any?, Any?>, kind,
                ))
            }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        DeferredScreenContent(settings, index, listState, onReset, labels, onValueChange, onSelect, enabled, changed)
            as Function2<CompositionComposer, Int, Unit>
    )
}
