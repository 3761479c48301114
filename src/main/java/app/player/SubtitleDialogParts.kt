package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.data.local.SubtitleStyleSettings
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
private fun g1.i1_2<*>.put(value: Any?) { (this as g1.i1_2<Any?>).value = value }

/** The subtitle dialog's sync on show: the language and track picked are the current ones, the query is cleared, focus goes to the current language. */
@Suppress("UNUSED_PARAMETER")
class TrackSyncEffect(
    private val visible: Boolean, private val currentLanguage: String?, private val currentTrackId: String?, tracks: List<*>,
    private val selectedLanguageState: g1.i1_2<*>, trackState: g1.i1_2<*>, addonTrackState: g1.i1_2<*>, private val selectedTrackState: g1.i1_2<*>,
    loadingState: g1.i1_2<*>, errorState: g1.i1_2<*>, private val languages: List<*>, private val queryState: g1.i1_2<*>,
    private val focusIndexState: g1.i1_2<*>, completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!visible) return
        selectedLanguageState.put(currentLanguage)
        selectedTrackState.put(currentTrackId)
        queryState.put("")
        focusIndexState.put(languages.indexOf(currentLanguage).coerceAtLeast(0))
    }
}

/** Scrolls the language list to the current language while the dialog is shown (kind kept). */
@Suppress("UNUSED_PARAMETER")
class ListScrollEffects(
    private val kind: Int, private val languages: List<*>, private val listState: g0.f0_2, private val current: String?,
    completion: Continuation<*>?, private val visible: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val index = languages.indexOf(current)
        if (visible && index >= 0) listState.scrollToItem(index)
    }
}

/** Hands a pending focus target to the focus request state once the dialog is shown, and clears it (kind kept). */
@Suppress("UNUSED_PARAMETER")
class FocusEffects(
    private val visible: Boolean, private val pendingFocusState: g1.i1_2<*>, private val focusRequestState: g1.i1_2<*>,
    completion: Continuation<*>?, private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pending = pendingFocusState.value ?: return
        if (!visible) return
        focusRequestState.put(pending)
        pendingFocusState.put(null)
    }
}

/** Scrolls the style list to the style index while the style panel is shown and enabled. */
@Suppress("UNUSED_PARAMETER")
class StylePanelEffect(
    private val visible: Boolean, private val showStylePanel: Boolean, private val styleEnabled: Boolean, styleOptions: Map<*, *>,
    private val styleIndexState: g1.i1_2<*>, styleFocusState: g1.i1_2<*>, private val styleListState: g0.f0_2,
    selectedTrackState: g1.i1_2<*>, activeStyleState: g1.i1_2<*>, completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (visible && showStylePanel && styleEnabled) styleListState.scrollToItem((styleIndexState.value as Number).toInt().coerceAtLeast(0))
    }
}

/** Opens the track panel (the other states are kept). */
@Suppress("UNUSED_PARAMETER")
class TrackPanelOpener(
    contentId: String?, trackFocusState: g1.i1_2<*>, selectedLanguageState: g1.i1_2<*>, private val trackPanelState: g1.i1_2<*>,
    tracks: List<*>, trackState: g1.i1_2<*>, addonTrackState: g1.i1_2<*>, selectedTrackState: g1.i1_2<*>, loadingState: g1.i1_2<*>,
    errorState: g1.i1_2<*>,
) : () -> Unit {
    override fun invoke() = trackPanelState.put(true)
}

/** A language picked: it becomes the selected language and the track panel opens (the rest is kept). */
@Suppress("UNUSED_PARAMETER")
class TrackSelectionHandler(
    onDismiss: Function0<*>, private val selectedLanguageState: g1.i1_2<*>, trackFocusState: g1.i1_2<*>, private val trackPanelState: g1.i1_2<*>,
    selectedTrackState: g1.i1_2<*>, pendingFocusState: g1.i1_2<*>, focusRequestState: g1.i1_2<*>, primaryOptions: List<*>,
    secondaryOptions: List<*>, extraOptions: List<*>, primaryLabel: String?, secondaryLabel: String?, headerState: g1.i1_2<*>,
    tracks: List<*>, trackState: g1.i1_2<*>, addonTrackState: g1.i1_2<*>, loadingState: g1.i1_2<*>, errorState: g1.i1_2<*>,
) : (Any?) -> Unit {
    override fun invoke(language: Any?) {
        selectedLanguageState.put(language)
        trackPanelState.put(true)
    }
}

/** A style picked: it becomes the active style (the rest is kept). */
@Suppress("UNUSED_PARAMETER")
class StyleSelectionHandler(trackFocusState: g1.i1_2<*>, trackPanelState: g1.i1_2<*>, selectedTrackState: g1.i1_2<*>, private val activeStyleState: g1.i1_2<*>) : (Any?) -> Unit {
    override fun invoke(style: Any?) = activeStyleState.put(style)
}

/** The subtitle dialog's pieces in compiled form (SubtitleDialogContent). */
object SubtitleDialogParts {
    /**
     * The languages matching [query] (by code or label), each on a button with its label from [labels] (✓ on the
     * selected one) handing it to [onSelect]. The query action, track-panel opener and style callback are passed on unused.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun LanguageList(
        languages: List<*>, selected: String?, listState: g0.f0_2, labels: Map<*, *>, query: String?, focusIndex: Int,
        onQuery: Function0<*>, openTrackPanel: Function0<*>?, onSelect: Function1<*, *>, onStyle: Function1<*, *>, composer: g1.n_2, changed: Int,
    ) {
        val shown = languages.filter { query.isNullOrBlank() || "$it ${labels[it] ?: ""}".contains(query, ignoreCase = true) }
        invokeComposable({
            LazyColumn(state = listState) {
                items(shown.size) { i ->
                    val lang = shown[i]
                    val label = (labels[lang] ?: lang).toString()
                    Button(onClick = { (onSelect as Function1<Any?, Any?>).invoke(lang) }) { Text(if (lang == selected) "✓ $label" else label) }
                }
            }
        }, composer, changed)
    }

    /** A side panel: its content while [visible]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SidePanel(visible: Boolean, content: q1.s_2, composer: g1.n_2, changed: Int) {
        if (visible) invokeComposable(content, composer, 0)
    }
}

/** The track panel: a button per track (✓ on the selected one) that makes it the selected track; the rest is kept. */
@Suppress("UNUSED_PARAMETER")
class TrackPanelContent(
    private val tracks: List<*>, enabled: Boolean, listState: g0.f0_2, private val labels: Map<*, *>, trackState: g1.i1_2<*>,
    addonTrackState: g1.i1_2<*>, headerState: g1.i1_2<*>, selectedLanguageState: g1.i1_2<*>, delayState: g1.i1_2<*>,
    loadingState: g1.i1_2<*>, private val selectedTrackState: g1.i1_2<*>, activeStyleState: g1.i1_2<*>, languages: List<*>,
    queryState: g1.i1_2<*>, focusIndexState: g1.i1_2<*>, trackPanelState: g1.i1_2<*>, styleEnabled: Boolean,
    pendingFocusState: g1.i1_2<*>, focusRequestState: g1.i1_2<*>, styleSettings: SubtitleStyleSettings?, styleOptions: Map<*, *>,
    styleFocusState: g1.i1_2<*>, styleIndexState: g1.i1_2<*>, languageCode: String?, onStyleChange: Function1<Any?, Any?>,
    onDelayChange: Function1<Any?, Any?>, onDismiss: Function0<Any?>, errorState: g1.i1_2<*>,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        invokeComposable({
            Column {
                tracks.forEach { track ->
                    val label = (labels[track] ?: track).toString()
                    Button(onClick = { selectedTrackState.put(track) }) { Text(if (track == selectedTrackState.value) "✓ $label" else label) }
                }
            }
        }, composer as g1.n_2, changed as Int)
        return Unit
    }
}

/** The style panel: a button per style option (its label) handing the option's key to [onSettingsChange]; the rest is kept. */
@Suppress("UNUSED_PARAMETER")
class StylePanelContent(
    styleSettings: SubtitleStyleSettings?, styleIndex: Int, listState: g0.f0_2, delayState: g1.i1_2<*>, tracks: List<*>,
    contentId: String?, selectedLanguageState: g1.i1_2<*>, trackState: g1.i1_2<*>, addonTrackState: g1.i1_2<*>,
    selectedTrackState: g1.i1_2<*>, loadingState: g1.i1_2<*>, errorState: g1.i1_2<*>, private val styleOptions: Map<*, *>,
    activeStyleState: g1.i1_2<*>, styleFocusState: g1.i1_2<*>, offsetState: g1.i1_2<*>, sizeState: g1.i1_2<*>,
    private val onSettingsChange: Function1<Any?, Any?>, styleEnabled: Boolean,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        invokeComposable({
            Column {
                styleOptions.forEach { (key, label) -> Button(onClick = { onSettingsChange(key) }) { Text(label.toString()) } }
            }
        }, composer as g1.n_2, changed as Int)
        return Unit
    }
}
