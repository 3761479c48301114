/*
 * Composable body, written as a Function2 that takes the composer and a change mask, which gathers
 * state and callbacks for NavRailItem. On a pass that is not skipped it reads the current URLs,
 * subtitle value and delay from their state holders. It then builds or reuses seven callbacks,
 * each remembered in the composer and replaced when any value it captures changes. These go to
 * NavRailItem together with the plain fields; when the composer skips the pass, X is called and
 * nothing is read or built.
 */
package app.player;

import java.util.List;
import java.util.Map;

import com.sysalin.tv.data.local.SubtitleStyleSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerSettingsContent implements Function2 {
    /**
     * Only the four holders read at the start of invoke are unwrapped here; the other holders are
     * passed into the callbacks as holders.
     */
    public final List items;
    public final boolean showSubtitles;
    public final g0.f0_2 subtitleStyle;
    public final Map labels;
    public final g1.i1_2 audioUrl;
    public final g1.i1_2 subtitleState;
    public final g1.i1_2 loadFlags;
    public final g1.i1_2 videoUrl;
    public final g1.i1_2 focusState;
    public final g1.i1_2 sizeState;
    public final g1.i1_2 offsetState;
    public final g1.i1_2 colorState;
    public final List tracks;
    public final g1.i1_2 backgroundState;
    public final g1.i1_2 volumeState;
    public final g1.i1_2 outlineState;
    public final boolean isPlaying;
    public final g1.i1_2 menuState;
    public final g1.i1_2 fontState;
    public final SubtitleStyleSettings styleSettings;
    public final Map optionLabels;
    public final g1.i1_2 flagState;
    public final g1.i1_2 selectedTrackState;
    public final String title;
    public final Function1 onToggle;
    public final Function1 onSeek;
    public final Function0 onDismiss;
    public final g1.i1_2 delayState;

    public PlayerSettingsContent(List items, boolean showSubtitles, g0.f0_2 subtitleStyle, Map labels,
                                 g1.i1_2 audioUrl, g1.i1_2 subtitleState, g1.i1_2 loadFlags, g1.i1_2 videoUrl,
                                 g1.i1_2 focusState, g1.i1_2 sizeState, g1.i1_2 offsetState, g1.i1_2 colorState,
                                 List tracks, g1.i1_2 backgroundState, g1.i1_2 volumeState, g1.i1_2 outlineState,
                                 boolean isPlaying, g1.i1_2 menuState, g1.i1_2 fontState,
                                 SubtitleStyleSettings styleSettings, Map optionLabels, g1.i1_2 flagState,
                                 g1.i1_2 selectedTrackState, String title, Function1 onToggle, Function1 onSeek,
                                 Function0 onDismiss, g1.i1_2 delayState) {
        this.items = items;
        this.showSubtitles = showSubtitles;
        this.subtitleStyle = subtitleStyle;
        this.labels = labels;
        this.audioUrl = audioUrl;
        this.subtitleState = subtitleState;
        this.loadFlags = loadFlags;
        this.videoUrl = videoUrl;
        this.focusState = focusState;
        this.sizeState = sizeState;
        this.offsetState = offsetState;
        this.colorState = colorState;
        this.tracks = tracks;
        this.backgroundState = backgroundState;
        this.volumeState = volumeState;
        this.outlineState = outlineState;
        this.isPlaying = isPlaying;
        this.menuState = menuState;
        this.fontState = fontState;
        this.styleSettings = styleSettings;
        this.optionLabels = optionLabels;
        this.flagState = flagState;
        this.selectedTrackState = selectedTrackState;
        this.title = title;
        this.onToggle = onToggle;
        this.onSeek = onSeek;
        this.onDismiss = onDismiss;
        this.delayState = delayState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        g1.n_2 composer = (g1.n_2) o;
        int changed = (Integer) o1;
        // Example: changed 2 gives (2 & 3) == 2, so parametersChanged is false and flags is 0;
        // changed 3 gives parametersChanged true and flags 1. U takes both, and its result decides
        // whether the body runs.
        boolean parametersChanged = (changed & 3) != 2;
        int flags = changed & 1;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        if (composerImpl.U(flags, parametersChanged)) {
            String videoUrlValue = (String) videoUrl.getValue();
            String audioUrlValue = (String) audioUrl.getValue();
            String subtitleValue = (String) subtitleState.getValue();
            // delayState must hold a Number; a null value throws when it is unboxed.
            int delay = ((Number) delayState.getValue()).intValue();

            // Each callback is remembered and only rebuilt when one of its captured values changed.
            boolean resetChanged = composerImpl.f(audioUrl) | composerImpl.f(subtitleState);
            // R reads the stored slot value. Comparing it with the g1.m_2.a sentinel means the
            // first pass always builds, and o0 stores the new object for later passes.
            Object resetAction = composerImpl.R();
            g1.d_2 empty = g1.m_2.a;
            if (resetChanged || resetAction == empty) {
                resetAction = new StateResetAction(audioUrl, subtitleState, 0);
                composerImpl.o0(resetAction);
            }
            Function0 onReset = (Function0) resetAction;

            // The bitwise | calls every f in the chain on each pass, in the same order, instead of
            // stopping at the first true result as || would.
            boolean contentChanged = composerImpl.f(loadFlags) | composerImpl.f(videoUrl) | composerImpl.f(focusState)
                    | composerImpl.f(sizeState) | composerImpl.f(offsetState) | composerImpl.f(colorState);
            Object contentBuilder = composerImpl.R();
            if (contentChanged || contentBuilder == empty) {
                contentBuilder = new LazyContentBuilder(loadFlags, videoUrl, focusState, sizeState, offsetState,
                        colorState, 0);
                composerImpl.o0(contentBuilder);
            }
            Function1 buildContent = (Function1) contentBuilder;

            boolean moveFocusChanged = composerImpl.f(tracks) | composerImpl.f(backgroundState)
                    | composerImpl.f(volumeState) | composerImpl.f(outlineState);
            Object moveFocus = composerImpl.R();
            if (moveFocusChanged || moveFocus == empty) {
                moveFocus = new MoveFocusToLanguageRailRef(outlineState, tracks, backgroundState, volumeState);
                composerImpl.o0(moveFocus);
            }
            Function0 onMoveFocus = (Function0) moveFocus;

            // g checks the isPlaying boolean, and f checks each object value.
            boolean styleFocusChanged = composerImpl.g(isPlaying) | composerImpl.f(focusState)
                    | composerImpl.f(loadFlags) | composerImpl.f(videoUrl) | composerImpl.f(items)
                    | composerImpl.f(menuState) | composerImpl.f(fontState) | composerImpl.f(styleSettings)
                    | composerImpl.f(optionLabels) | composerImpl.f(flagState) | composerImpl.f(offsetState)
                    | composerImpl.f(colorState) | composerImpl.f(selectedTrackState) | composerImpl.f(title);
            Object styleFocus = composerImpl.R();
            if (styleFocusChanged || styleFocus == empty) {
                // This action captures fourteen values, the same fourteen checked above, so a
                // change in any of them yields a new callback instance.
                styleFocus = new SubtitleStyleFocusAction(isPlaying, items, title, loadFlags, videoUrl, menuState,
                        focusState, fontState, styleSettings, optionLabels, flagState, offsetState, colorState,
                        selectedTrackState);
                composerImpl.o0(styleFocus);
            }
            Function0 onStyleFocus = (Function0) styleFocus;

            boolean toggleChanged = composerImpl.f(menuState) | composerImpl.f(loadFlags) | composerImpl.f(videoUrl)
                    | composerImpl.f(focusState) | composerImpl.f(sizeState) | composerImpl.f(offsetState)
                    | composerImpl.f(onToggle) | composerImpl.f(fontState);
            Object toggleHandler = composerImpl.R();
            if (toggleChanged || toggleHandler == empty) {
                // The toggle and seek handlers share one class and the same captured holders; only
                // the callback and the last argument differ, 0 for toggle and 1 for seek.
                toggleHandler = new OptionSelectHandler(onToggle, menuState, loadFlags, videoUrl, focusState,
                        sizeState, offsetState, fontState, 0);
                composerImpl.o0(toggleHandler);
            }
            Function2 onToggleSelect = (Function2) toggleHandler;

            boolean seekChanged = composerImpl.f(menuState) | composerImpl.f(loadFlags) | composerImpl.f(videoUrl)
                    | composerImpl.f(focusState) | composerImpl.f(sizeState) | composerImpl.f(offsetState)
                    | composerImpl.f(onSeek) | composerImpl.f(fontState);
            Object seekHandler = composerImpl.R();
            if (seekChanged || seekHandler == empty) {
                // The handler is built into a local and then assigned, which has the same effect
                // as the other blocks.
                OptionSelectHandler handler = new OptionSelectHandler(onSeek, menuState, loadFlags, videoUrl,
                        focusState, sizeState, offsetState, fontState, 1);
                composerImpl.o0(handler);
                seekHandler = handler;
            }
            Function2 onSeekSelect = (Function2) seekHandler;

            boolean dismissChanged = composerImpl.f(sizeState) | composerImpl.f(offsetState)
                    | composerImpl.f(menuState) | composerImpl.f(fontState) | composerImpl.f(onDismiss);
            Object dismissHandler = composerImpl.R();
            if (dismissChanged || dismissHandler == empty) {
                dismissHandler = new DismissActionHandler(onDismiss, sizeState, offsetState, menuState, fontState);
                composerImpl.o0(dismissHandler);
            }
            Function1 onDismissSelect = (Function1) dismissHandler;

            // The URLs, subtitle value and delay arrive as plain values read on this pass, while
            // the seven callbacks keep their holders; the composer and a 0 mask go last.
            NavRailItemKt.NavRailItem(videoUrlValue, items, showSubtitles, subtitleStyle, labels, audioUrlValue,
                    subtitleValue, delay, onReset, buildContent, onMoveFocus, onStyleFocus, onToggleSelect,
                    onSeekSelect, onDismissSelect, composer, 0);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
