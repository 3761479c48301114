/*
 * Composes a trailer overlay as nested layouts: a root box built on a FillElement, tied to
 * focusRequester and to a KeyEventHandler that is cached across runs. Inside that box come, in
 * order: a TrailerPlayer when a title is present and no subtitle is; a padded column with the hero
 * title and a localized press-back hint; an optional loading overlay; an optional subtitle row
 * that carries onClick; and last RetryHelper.drawProgress. The trailer-playing, controls, position
 * and focus-index state holders are handed to the key handler and are also read here to feed the
 * player and the progress bar.
 */
package app.ui.detail;

import androidx.compose.foundation.layout.FillElement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import u2.u0_2;
import app.ui4.LoadingOverlay;
import app.ui4.TrailerPlayer;
import app.design.tokens.AppSpacing;
import app.design.tokens.LayoutTokens;
import effects.FocusRequestCallback;
import app.autoplay.KeyEventHandler;

/**
 * Raw Function2: invoke casts its first argument to the composer type and unboxes the second as an
 * Integer, which throws for null.
 */
public final class HeroOverlayContent implements Function2 {
    public final b2.z_2 focusRequester;
    public final Function0 onDismiss;
    /**
     * isVisible is part of the handler cache check and also gates drawProgress together with
     * controlsVisible.
     */
    public final boolean isVisible;
    public final g1.i1_2 isTrailerPlaying;
    public final g1.i1_2 controlsVisible;
    public final g1.q1_2 positionClock;
    public final g1.p1_2 focusedIndex;
    /**
     * subtitle suppresses the trailer player whenever it is non-null and, when non-blank, is shown
     * in the bottom row; a blank but non-null subtitle such as "  " therefore produces neither the
     * player nor the row.
     */
    public final String subtitle;
    public final String title;
    public final String trailerSubtitle;
    public final boolean showProgress;
    /**
     * playbackPosition is captured once by the cached TimeRangeUpdater, but it is passed fresh to
     * drawProgress on every run.
     */
    public final PlaybackPosition playbackPosition;
    public final String heroTitle;
    public final Function0 onClick;

    public HeroOverlayContent(b2.z_2 focusRequester, Function0 onDismiss, boolean isVisible, g1.i1_2 isTrailerPlaying, g1.i1_2 controlsVisible, g1.q1_2 positionClock, g1.p1_2 focusedIndex, String subtitle, String title, String trailerSubtitle, boolean showProgress, PlaybackPosition playbackPosition, String heroTitle, Function0 onClick) {
        this.focusRequester = focusRequester;
        this.onDismiss = onDismiss;
        this.isVisible = isVisible;
        this.isTrailerPlaying = isTrailerPlaying;
        this.controlsVisible = controlsVisible;
        this.positionClock = positionClock;
        this.focusedIndex = focusedIndex;
        this.subtitle = subtitle;
        this.title = title;
        this.trailerSubtitle = trailerSubtitle;
        this.showProgress = showProgress;
        this.playbackPosition = playbackPosition;
        this.heroTitle = heroTitle;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        g1.n_2 composer = (g1.n_2) composerObject;
        int intValue = ((Integer) changedObject).intValue();
        boolean shouldExecute = true;
        // When the two lowest bits equal 2, shouldExecute becomes false: flags of 2 or 6 give
        // false, while 0, 1 or 3 keep it true; impl.U then decides together with the lowest bit.
        if ((intValue & 3) == 2) {
            shouldExecute = false;
        }
        int changedBit = intValue & 1;
        g1.k0_2 impl = (g1.k0_2) composer;
        w2.l2_2 compositionContext = impl.a;
        // If impl.U returns false nothing below is composed and impl.X runs instead, so every node
        // and cached value created further down belongs to this branch.
        if (impl.U(changedBit, shouldExecute)) {
            FillElement fillElement = androidx.compose.foundation.layout.b_2.c;
            w1.q_2 background = y.l.g(fillElement, d2.a0_2.b, d2.h0_2.b);
            b2.z_2 requester = this.focusRequester;
            w1.q_2 focusable = y.l.o(b2.d_2.d(background, requester), false, null, 3);
            Function0 dismiss = this.onDismiss;
            // Only dismiss and visible take part in the change check; the four state holders are
            // not compared, so a cached handler keeps the holders it was built with.
            boolean changedDismiss = impl.f(dismiss);
            boolean visible = this.isVisible;
            boolean changedAny = changedDismiss | impl.g(visible);
            Object cachedValue = impl.R();
            g1.i1_2 trailerPlayingState = this.isTrailerPlaying;
            g1.i1_2 controlsState = this.controlsVisible;
            g1.q1_2 positionState = this.positionClock;
            g1.p1_2 focusIndexState = this.focusedIndex;
            g1.d_2 empty = g1.m_2.a;
            Object handler;
            g1.d3_2 controlsHolder;
            g1.i1_2 trailerPlaying;
            g1.p1_2 focusIndex;
            // The slot value is reused only when neither input changed and the slot does not hold
            // g1.m_2.a; otherwise a new KeyEventHandler is built and stored with impl.o0 so that
            // the next run finds it.
            if (!changedAny && cachedValue != empty) {
                handler = cachedValue;
                controlsHolder = controlsState;
                trailerPlaying = trailerPlayingState;
                focusIndex = focusIndexState;
            } else {
                // The assignments inside the argument list set trailerPlaying and focusIndex, just
                // as the other branch does, so both are assigned before they are read further
                // down.
                handler = new KeyEventHandler(dismiss, visible, trailerPlaying = trailerPlayingState, controlsState, positionState, focusIndex = focusIndexState);
                controlsHolder = controlsState;
                impl.o0(handler);
            }
            w1.q_2 keyed = o2.d_2.e(focusable, (Function1) handler);
            w1.i_2 alignment = w1.b_2.a;
            u0_2 measurePolicy = e0.q_2.d(alignment, false);
            int compositeHash = Long.hashCode(impl.T);
            g1.y1_2 localMap = impl.l();
            w1.q_2 modifier = w1.a_2.c(composer, keyed);
            w2.j_2.b.getClass();
            w2.h_2 constructor = w2.i_2.b;
            // The root node follows a fixed sequence: impl.h0, then impl.k(constructor) when
            // impl.S is true or impl.r0 otherwise, then the setMeasurePolicy, setDensity,
            // setCompositeKeyHash, composeBlock and setModifier steps; the padded column, the
            // progress box and the subtitle row repeat this sequence, and each ends with
            // impl.p(true).
            impl.h0();
            if (impl.S) {
                impl.k(constructor);
            } else {
                impl.r0();
            }
            w2.g_2 setMeasurePolicy = w2.i_2.f;
            g1.h_2.H(composer, measurePolicy, setMeasurePolicy);
            w2.g_2 setDensity = w2.i_2.e;
            g1.h_2.H(composer, localMap, setDensity);
            Integer compositeHashBoxed = compositeHash;
            w2.g_2 setCompositeKeyHash = w2.i_2.g;
            g1.h_2.H(composer, compositeHashBoxed, setCompositeKeyHash);
            w2.d_2 composeBlock = w2.i_2.h;
            g1.h_2.C(composer, composeBlock);
            w2.g_2 setModifier = w2.i_2.d;
            g1.h_2.H(composer, modifier, setModifier);
            Boolean visibleBox = visible;
            Object cachedLambda = impl.R();
            // The FocusRequestCallback is created only while the slot still holds the g1.m_2.a
            // value and is reused after that, so a later change of focusRequester does not reach
            // the stored callback.
            if (cachedLambda == empty) {
                cachedLambda = new FocusRequestCallback(15, requester, null);
                impl.o0(cachedLambda);
            }
            Function2 content = (Function2) cachedLambda;
            String subtitle = this.subtitle;
            g1.e0_2.f(visibleBox, subtitle, content, composer);
            String title = this.title;
            PlaybackPosition playbackPosition = this.playbackPosition;
            // The trailer shows only for a non-null, non-blank title together with a null
            // subtitle: title "A" with a null subtitle shows it, while the same title with
            // subtitle "" does not.
            if (title == null || StringsKt.isBlank(title) || subtitle != null) {
                // Each branch opens with impl.d0 and its own constant and closes with
                // impl.p(false), so both paths make matching calls; keep this pairing when editing
                // either branch.
                impl.d0(1196104593);
                impl.p(false);
            } else {
                impl.d0(1195498729);
                boolean playing = (Boolean) trailerPlaying.getValue();
                int focusIndexValue = focusIndex.h();
                long positionValue = positionState.h();
                Object cachedSeek = impl.R();
                if (cachedSeek == empty) {
                    // TimeRangeUpdater is created once with the playbackPosition of the first run
                    // and then reused from the slot, so a different playbackPosition passed later
                    // is not seen by onSeek.
                    cachedSeek = new TimeRangeUpdater(playbackPosition, 1);
                    impl.o0(cachedSeek);
                }
                Function2 onSeek = (Function2) cachedSeek;
                TrailerPlayer.TrailerContent(title, this.trailerSubtitle, true, playing, dismiss, null, false, focusIndexValue, positionValue, onSeek, null, false, 0.0f, false, fillElement, null, null, composer, 805306752, 24576, 244832);
                impl.p(false);
            }
            e0.v_2 boxScope = e0.v_2.a;
            w1.n_2 companion = w1.n_2.b;
            w1.q_2 boxFill = boxScope.a(companion, alignment);
            AppSpacing spacing = LayoutTokens.defaults;
            // Both insets come from LayoutTokens.defaults, and the subtitle row below uses the
            // same horizontalPadding, so the title column and the subtitle row line up
            // horizontally.
            w1.q_2 padded = e0.b_2.v(boxFill, spacing.horizontalPadding, spacing.verticalPadding);
            e0.a0_2 boxPolicy = e0.y_2.a(e0.i_2.g(6), w1.b_2.m, composer, 6);
            int compositeHash2 = Long.hashCode(impl.T);
            g1.y1_2 localMap2 = impl.l();
            w1.q_2 modifier2 = w1.a_2.c(composer, padded);
            impl.h0();
            if (impl.S) {
                impl.k(constructor);
            } else {
                impl.r0();
            }
            g1.h_2.H(composer, boxPolicy, setMeasurePolicy);
            g1.h_2.H(composer, localMap2, setDensity);
            m0.e1_2.x(compositeHash2, composer, setCompositeKeyHash, composer, composeBlock);
            g1.h_2.H(composer, modifier2, setModifier);
            g1.e3_2 textStyleKey = x5.k2_2.a;
            g1.k0_2 impl1 = (g1.k0_2) composer;
            h3.t0_2 textStyle = ((x5.j2_2) impl1.j(textStyleKey)).g;
            long color = d2.a0_2.d;
            x5.i2_2.b(this.heroTitle, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 384, 0, 65530);
            // The hint text is looked up from the hero_press_back_trailer string resource via
            // t6.g_2.C and drawn under the hero title in the same column.
            String pressBackText = t6.g_2.C(com.sysalin.livetv.R.string.hero_press_back_trailer, composer);
            h3.t0_2 subtitleStyle = ((x5.j2_2) impl1.j(textStyleKey)).l_2;
            x5.i2_2.b(pressBackText, null, d2.a0_2.b(color, 0.82f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 384, 0, 65530);
            impl.p(true);
            boolean showProgressBar = this.showProgress;
            w1.i_2 progressAlignment = w1.b_2.e;
            // With showProgress true, a box aligned by w1.b_2.e and built on the FillElement hosts
            // LoadingOverlay.showLoading; with false, only the d0 and p(false) pair runs.
            if (showProgressBar) {
                impl.d0(1196854545);
                u0_2 progressPolicy = e0.q_2.d(progressAlignment, false);
                int progressHash = Long.hashCode(impl.T);
                g1.y1_2 progressLocals = impl.l();
                w1.q_2 progressModifier = w1.a_2.c(composer, fillElement);
                impl.h0();
                if (impl.S) {
                    impl.k(constructor);
                } else {
                    impl.r0();
                }
                g1.h_2.H(composer, progressPolicy, setMeasurePolicy);
                g1.h_2.H(composer, progressLocals, setDensity);
                m0.e1_2.x(progressHash, composer, setCompositeKeyHash, composer, composeBlock);
                g1.h_2.H(composer, progressModifier, setModifier);
                LoadingOverlay.showLoading(null, 0L, (g1.Composer) composer, 0, 3);
                impl.p(true);
                impl.p(false);
            } else {
                impl.d0(1197069809);
                impl.p(false);
            }
            // The bottom row appears only for a non-blank subtitle; it shows the subtitle text and
            // passes onClick to d1.o1_2.a, so onClick is wired in only while a subtitle is shown.
            if (subtitle == null || StringsKt.isBlank(subtitle)) {
                impl.d0(1197858449);
                impl.p(false);
            } else {
                impl.d0(1197158407);
                // The row uses the column's horizontal padding and spacing.itemSpacing between its
                // children.
                w1.q_2 subtitleModifier = e0.b_2.w(boxScope.a(companion, progressAlignment), spacing.horizontalPadding, 0.0f, 2);
                e0.a0_2 subtitlePolicy = e0.y_2.a(e0.i_2.g(spacing.itemSpacing), w1.b_2.n, composer, 48);
                int subtitleHash = Long.hashCode(impl.T);
                g1.y1_2 subtitleLocals = impl.l();
                w1.q_2 subtitleModifier2 = w1.a_2.c(composer, subtitleModifier);
                impl.h0();
                if (impl.S) {
                    impl.k(constructor);
                } else {
                    impl.r0();
                }
                g1.h_2.H(composer, subtitlePolicy, setMeasurePolicy);
                g1.h_2.H(composer, subtitleLocals, setDensity);
                m0.e1_2.x(subtitleHash, composer, setCompositeKeyHash, composer, composeBlock);
                g1.h_2.H(composer, subtitleModifier2, setModifier);
                x5.i2_2.b(subtitle, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((x5.j2_2) impl1.j(textStyleKey)).k, composer, 384, 0, 65530);
                d1.o1_2.a(this.onClick, null, false, null, null, null, null, composer, 805306368);
                impl.p(true);
                impl.p(false);
            }
            // drawProgress receives true only when isVisible and the controls holder are both
            // true; because && short-circuits, the holder is not read at all while isVisible is
            // false.
            RetryHelper.drawProgress(visible && ((Boolean) controlsHolder.getValue()).booleanValue(), playbackPosition, boxScope.a(companion, w1.b_2.h), composer, 48);
            impl.p(true);
        } else {
            impl.X();
        }
        return Unit.INSTANCE;
    }
}
