/*
 * Composes the subtitle dialog body from the state holders and callbacks it is constructed with.
 * Each invocation first keeps four remembered effect objects, for track sync, language-list
 * scrolling, pending focus and the style panel, and passes each to a g1.e0_2 call with its keys.
 * It then lays out a column with the title above a row. That row holds the language list, wired to
 * remembered query, track-panel and selection handlers, followed by a track side panel and a style
 * side panel driven by showTrackPanel and showStylePanel.
 */
package app.player

import com.sysalin.tv.data.local.SubtitleStyleSettings
import shared.StateActions

/**
 * Content of the subtitle dialog shown inside the player overlay scaffold:
 * a title followed by a row with the language list and two side panels.
 */
class SubtitleDialogContent(
    @JvmField val visible: Boolean,
    @JvmField val currentLanguage: String?,
    @JvmField val currentTrackId: String?,
    @JvmField val selectedLanguageState: g1.i1_2<*>,
    @JvmField val tracks: List<*>,
    @JvmField val trackState: g1.i1_2<*>,
    @JvmField val addonTrackState: g1.i1_2<*>,
    @JvmField val selectedTrackState: g1.i1_2<*>,
    @JvmField val loadingState: g1.i1_2<*>,
    @JvmField val errorState: g1.i1_2<*>,
    @JvmField val languages: List<*>,
    @JvmField val queryState: g1.i1_2<*>,
    @JvmField val focusIndexState: g1.i1_2<*>,
    @JvmField val languageListState: g0.f0_2,
    @JvmField val pendingFocusState: g1.i1_2<*>,
    @JvmField val focusRequestState: g1.i1_2<*>,
    @JvmField val showStylePanel: Boolean,
    @JvmField val styleEnabled: Boolean,
    @JvmField val styleIndexState: g1.i1_2<*>,
    @JvmField val styleFocusState: g1.i1_2<*>,
    @JvmField val styleOptions: Map<*, *>,
    @JvmField val styleListState: g0.f0_2,
    @JvmField val activeStyleState: g1.i1_2<*>,
    @JvmField val languageLabels: Map<*, *>,
    @JvmField val showTrackPanel: Boolean,
    @JvmField val trackPanelState: g1.i1_2<*>,
    @JvmField val trackFocusState: g1.i1_2<*>,
    @JvmField val contentId: String?,
    @JvmField val onDismiss: Function0<Any?>,
    @JvmField val primaryOptions: List<*>,
    @JvmField val secondaryOptions: List<*>,
    @JvmField val extraOptions: List<*>,
    @JvmField val primaryLabel: String?,
    @JvmField val secondaryLabel: String?,
    @JvmField val headerState: g1.i1_2<*>,
    @JvmField val trackSelectionEnabled: Boolean,
    @JvmField val trackListState: g0.f0_2,
    @JvmField val trackLabels: Map<*, *>,
    @JvmField val delayState: g1.i1_2<*>,
    @JvmField val styleSettings: SubtitleStyleSettings?,
    @JvmField val languageCode: String?,
    @JvmField val onStyleChange: Function1<Any?, Any?>,
    @JvmField val onDelayChange: Function1<Any?, Any?>,
    @JvmField val styleIndex: Int,
    @JvmField val offsetState: g1.i1_2<*>,
    @JvmField val sizeState: g1.i1_2<*>,
    @JvmField val onSettingsChange: Function1<Any?, Any?>,
) : (Any?, Any?, Any?) -> Any? {

    // The composer argument must be a g1.k0_2 and the change argument an Int, or the casts throw
    // ClassCastException. U receives changed and 1, together with whether changed and 0x11 differs
    // from 16. For changed = 16 that gives 0 and false, for 17 it gives 1 and true, and for 1 it
    // gives 1 and true. Only when U returns true is anything below built.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as g1.n_2
        val changed = changedArg as Int
        val composerImpl = composer as g1.k0_2
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
            // Each remembered value is re-created only when one of its inputs changes
            val trackSyncChanged = composerImpl.g(visible) or composerImpl.f(currentLanguage) or
                composerImpl.f(currentTrackId) or composerImpl.f(selectedLanguageState) or composerImpl.f(tracks) or
                composerImpl.f(trackState) or composerImpl.f(addonTrackState) or composerImpl.f(selectedTrackState) or
                composerImpl.f(loadingState) or composerImpl.f(errorState) or composerImpl.f(languages) or
                composerImpl.f(queryState) or composerImpl.f(focusIndexState)
            // A new TrackSyncEffect replaces the value from R() when any check above is true or
            // R() returned the g1.m_2.a sentinel, and o0 stores the new object. The checks are
            // joined with or rather than ||, so every g and f call runs even after one has
            // returned true.
            var trackSync = composerImpl.R()
            val empty = g1.m_2.a
            if (trackSyncChanged || trackSync === empty) {
                trackSync = TrackSyncEffect(
                    visible, currentLanguage, currentTrackId, tracks, selectedLanguageState, trackState,
                    addonTrackState, selectedTrackState, loadingState, errorState, languages, queryState,
                    focusIndexState, null,
                )
                composerImpl.o0(trackSync)
            }
            // visible is the only key given with the track sync effect; the inputs captured by the
            // object decide when the object itself is replaced.
            g1.e0_2.d(composer, visible, trackSync as Function2<Any?, Any?, Any?>)

            val scrollChanged = composerImpl.g(visible) or composerImpl.f(languages) or
                composerImpl.f(currentLanguage) or composerImpl.f(languageListState)
            var scrollToSelection = composerImpl.R()
            if (scrollChanged || scrollToSelection === empty) {
                // ListScrollEffects is built with kind 2, and the call below receives visible,
                // currentLanguage and languages as its keys.
                scrollToSelection = ListScrollEffects(2, languages, languageListState, currentLanguage, null, visible)
                composerImpl.o0(scrollToSelection)
            }
            g1.e0_2.e(
                visible, currentLanguage, languages, scrollToSelection as Function2<Any?, Any?, Any?>, composer,
            )

            // The current pending focus string is read here so it can be passed as a key next to
            // visible; the cast throws if the state holds a non-String.
            val pendingFocus = pendingFocusState.value as String?
            val focusChanged = composerImpl.g(visible) or composerImpl.f(pendingFocusState) or
                composerImpl.f(focusRequestState)
            var focusEffect = composerImpl.R()
            if (focusChanged || focusEffect === empty) {
                focusEffect = FocusEffects(visible, pendingFocusState, focusRequestState, null, 0)
                composerImpl.o0(focusEffect)
            }
            g1.e0_2.f(visible, pendingFocus, focusEffect as Function2<Any?, Any?, Any?>, composer)

            // The key array holds the current styleIndexState value as an Int, so a new index
            // gives a different key array, while the replacement check below only tests the state
            // holder. The Number cast throws if that state holds null.
            val styleKeys = arrayOf<Any?>(
                visible, showStylePanel, (styleIndexState.value as Number).toInt(), styleEnabled,
            )
            val styleChanged = composerImpl.g(visible) or composerImpl.g(showStylePanel) or
                composerImpl.f(styleIndexState) or composerImpl.g(styleEnabled) or composerImpl.f(styleFocusState) or
                composerImpl.f(styleOptions) or composerImpl.f(styleListState) or composerImpl.f(selectedTrackState) or
                composerImpl.f(activeStyleState)
            var styleEffect = composerImpl.R()
            if (styleChanged || styleEffect === empty) {
                // selectedTrackState and activeStyleState are captured and checked for changes,
                // but they are not among the keys passed with this effect.
                styleEffect = StylePanelEffect(
                    visible, showStylePanel, styleEnabled, styleOptions, styleIndexState, styleFocusState,
                    styleListState, selectedTrackState, activeStyleState, null,
                )
                composerImpl.o0(styleEffect)
            }
            g1.e0_2.g(styleKeys, styleEffect as Function2<Any?, Any?, Any?>, composer)

            // Column holding the title and the row of panels
            val columnMeasurePolicy = e0.y_2.a(e0.i_2.d, w1.b_2.m, composer, 6)
            val columnKeyHash = composerImpl.T.hashCode()
            val columnLocalMap = composerImpl.l()
            val modifier = w1.n_2.b
            val columnModifier = w1.a_2.c(composer, modifier)
            val nodeConstructor = w2.i_2.b
            // The column node is set up in a fixed order: h0 first, then k with the node
            // constructor or r0 depending on S, then the measure policy, local map, key hash,
            // modifier hook and modifier through g1.h_2 with the w2.i_2 setters.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }
            val setMeasurePolicy = w2.i_2.f
            g1.h_2.H(composer, columnMeasurePolicy, setMeasurePolicy)
            val setLocalMap = w2.i_2.e
            g1.h_2.H(composer, columnLocalMap, setLocalMap)
            val setKeyHash = w2.i_2.g
            g1.h_2.H(composer, columnKeyHash, setKeyHash)
            val setModifierHook = w2.i_2.h
            g1.h_2.C(composer, setModifierHook)
            val setModifier = w2.i_2.d
            g1.h_2.H(composer, columnModifier, setModifier)

            // The title text comes from the subtitle_dialog_title string resource and is drawn
            // with the e field of the value read from x5.k2_2.a.
            val title = t6.g_2.C(com.sysalin.livetv.R.string.subtitle_dialog_title, composer)
            val titleStyle = (composerImpl.j(x5.k2_2.a) as x5.j2_2).e
            x5.i2_2.b(
                title, e0.b_2.y(modifier, 0.0f, 0.0f, 0.0f, ib.l0_2.a.f, 7), d2.a0_2.d, 0L, null, null, 0L, null,
                0L, 0, false, 0, 0, null, titleStyle, composer, 384, 0, 65528,
            )

            // Row: language list followed by the two side panels
            val rowMeasurePolicy = e0.u1_2.a(e0.i_2.g(14), w1.b_2.j, composer, 6)
            val rowKeyHash = composerImpl.T.hashCode()
            val rowLocalMap = composerImpl.l()
            val rowModifier = w1.a_2.c(composer, modifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composer, rowMeasurePolicy, setMeasurePolicy)
            g1.h_2.H(composer, rowLocalMap, setLocalMap)
            // m0.e1_2.x takes the key hash, setter and modifier hook that the column passed to
            // separate g1.h_2 calls, keeping them before the modifier step.
            m0.e1_2.x(rowKeyHash, composer, setKeyHash, composer, setModifierHook)
            g1.h_2.H(composer, rowModifier, setModifier)

            // Selection, query and focus index are read from their states for LanguageList; the
            // focus index cast throws unless that state holds a Number.
            val selectedLanguage = selectedLanguageState.value as String?
            val query = queryState.value as String?
            val focusIndex = (focusIndexState.value as Number).toInt()
            val queryChanged = composerImpl.f(queryState)
            var queryAction = composerImpl.R()
            if (queryChanged || queryAction === empty) {
                // The query action is StateActions with kind 8 over queryState, and queryState is
                // its only input.
                queryAction = StateActions(8, queryState)
                composerImpl.o0(queryAction)
            }
            val onQueryAction = queryAction as Function0<Any?>

            // openTrackPanel is non-null only when showTrackPanel is true and tracks is not empty,
            // so with an empty list LanguageList gets null even while the panel flag is set.
            val openTrackPanel: Function0<Any?>?
            if (showTrackPanel && !tracks.isEmpty()) {
                composerImpl.d0(-401278757)
                val openChanged = composerImpl.f(trackPanelState) or composerImpl.f(trackFocusState) or
                    composerImpl.f(selectedLanguageState) or composerImpl.f(tracks) or composerImpl.f(trackState) or
                    composerImpl.f(addonTrackState) or composerImpl.f(selectedTrackState) or
                    composerImpl.f(loadingState) or composerImpl.f(errorState) or composerImpl.f(contentId)
                var opener = composerImpl.R()
                if (openChanged || opener === empty) {
                    opener = TrackPanelOpener(
                        contentId, trackFocusState, selectedLanguageState, trackPanelState, tracks, trackState,
                        addonTrackState, selectedTrackState, loadingState, errorState,
                    )
                    composerImpl.o0(opener)
                }
                openTrackPanel = opener as Function0<Any?>
                composerImpl.p(false)
            } else {
                composerImpl.d0(-401250579)
                composerImpl.p(false)
                openTrackPanel = null
            }

            val selectChanged = composerImpl.f(selectedLanguageState) or composerImpl.f(trackFocusState) or
                composerImpl.f(trackPanelState) or composerImpl.f(selectedTrackState) or
                composerImpl.f(pendingFocusState) or composerImpl.f(focusRequestState) or composerImpl.f(onDismiss) or
                composerImpl.f(primaryOptions) or composerImpl.f(secondaryOptions) or composerImpl.f(extraOptions) or
                composerImpl.f(primaryLabel) or composerImpl.f(secondaryLabel) or composerImpl.f(headerState) or
                composerImpl.f(tracks) or composerImpl.f(trackState) or composerImpl.f(addonTrackState) or
                composerImpl.f(loadingState) or composerImpl.f(errorState)
            var selectHandler = composerImpl.R()
            if (selectChanged || selectHandler === empty) {
                // TrackSelectionHandler takes eighteen inputs, including onDismiss, the three
                // option lists and their two labels, and every one of them is in the check above.
                // It is passed to LanguageList as the language selection callback.
                selectHandler = TrackSelectionHandler(
                    onDismiss, selectedLanguageState, trackFocusState, trackPanelState, selectedTrackState,
                    pendingFocusState, focusRequestState, primaryOptions, secondaryOptions, extraOptions,
                    primaryLabel, secondaryLabel, headerState, tracks, trackState, addonTrackState, loadingState,
                    errorState,
                )
                composerImpl.o0(selectHandler)
            }
            val onLanguageSelected = selectHandler as Function1<Any?, Any?>

            val styleSelectChanged = composerImpl.f(trackFocusState) or composerImpl.f(trackPanelState) or
                composerImpl.f(selectedTrackState) or composerImpl.f(activeStyleState)
            var styleHandler = composerImpl.R()
            if (styleSelectChanged || styleHandler === empty) {
                // StyleSelectionHandler depends only on the focus, panel, selected-track and
                // active-style states, and it goes to LanguageList as its style selection
                // callback.
                styleHandler = StyleSelectionHandler(trackFocusState, trackPanelState, selectedTrackState, activeStyleState)
                composerImpl.o0(styleHandler)
            }
            val onStyleSelected = styleHandler as Function1<Any?, Any?>

            SubtitleDialogParts.LanguageList(
                languages, selectedLanguage, languageListState, languageLabels, query, focusIndex, onQueryAction,
                openTrackPanel, onLanguageSelected, onStyleSelected, composer, 0,
            )
            // The track panel content is a TrackPanelContent wrapped by q1.x_2.d with a fixed key.
            // showTrackPanel is passed as SidePanel's first argument, so the content object is
            // built even while that flag is false.
            SubtitleDialogParts.SidePanel(
                showTrackPanel,
                q1.x_2.d(
                    -352757873,
                    TrackPanelContent(
                        tracks, trackSelectionEnabled, trackListState, trackLabels, trackState, addonTrackState,
                        headerState, selectedLanguageState, delayState, loadingState, selectedTrackState,
                        activeStyleState, languages, queryState, focusIndexState, trackPanelState, styleEnabled,
                        pendingFocusState, focusRequestState, styleSettings, styleOptions, styleFocusState,
                        styleIndexState, languageCode, onStyleChange, onDelayChange, onDismiss, errorState,
                    ),
                    composer,
                ),
                composer,
                48,
            )
            // The style panel follows the same pattern, with StylePanelContent and showStylePanel.
            SubtitleDialogParts.SidePanel(
                showStylePanel,
                q1.x_2.d(
                    -1394835400,
                    StylePanelContent(
                        styleSettings, styleIndex, styleListState, delayState, tracks, contentId,
                        selectedLanguageState, trackState, addonTrackState, selectedTrackState, loadingState,
                        errorState, styleOptions, activeStyleState, styleFocusState, offsetState, sizeState,
                        onSettingsChange, styleEnabled,
                    ),
                    composer,
                ),
                composer,
                48,
            )
            // These two p(true) calls follow the two h0() calls above, the row first and then the
            // column.
            composerImpl.p(true)
            composerImpl.p(true)
        } else {
            // When U returns false, none of the effects, handlers or layout above are created, and
            // X() is the only composer call made.
            composerImpl.X()
        }
        return Unit
    }
}
