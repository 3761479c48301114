/*
 * Lays out a dialog body that previews one episode (season and episode numbers, title, overview)
 * with buttons to play it, optionally resume it or mark it watched, reading everything it shows
 * from the values captured in its fields. On each pass it hands two objects to g1.e0_2.d and
 * g1.e0_2.h, builds a gradient-filled, padded outer column, and nests a header row with a button
 * and the show name, then a weighted row holding a watched indicator with a filter label beside
 * the episode preview and its action row. Lambdas handed to children are built only when R()
 * yields the g1.m_2.a marker or a key check reports true, then stored with o0. When U returns
 * false, X() is called instead of any layout.
 */
package app.ui.detail;

import app.player.ConditionalInvoke;
import app.player.FocusPropertiesLambda2;
import app.player.KeyEventLambda;
import app.ui.LaunchedEffectLambda;
import app.design.tokens.AppColors;
import app.design.tokens.AppColorsLocal;
import app.design.tokens.ColorScheme;
import app.init.ContextStringFormatter;
import app.ui4.StateUpdateAction;
import text.selection.ResultSupplier;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.sysalin.livetv.R;
import com.sysalin.tv.domain.model.Meta;
import com.sysalin.tv.domain.model.Video;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class ShuffleDialogContent implements Function2 {
    /**
     * Decides whether the watched button is drawn; when false and not starting, the
     * shuffle_only_episode notice is drawn instead. It is also the key passed with the
     * shuffleState lambda to g1.e0_2.d.
     */
    public final boolean $showWatchedButton;
    /**
     * When true, the action label becomes shuffle_starting and the resume action is dropped; it is
     * also the first argument of every KeyEventLambda and ConditionalInvoke built here.
     */
    public final boolean $isStarting;
    public final boolean $isCompact;
    public final b2.z_2 $shuffleState;
    public final g1.i1_2 $onPlayEpisode;
    public final Function0 $onPlayClick;
    public final b2.z_2 $focusState;
    public final Meta $meta;
    public final Video $video;
    public final boolean $isWatched;
    public final boolean $canToggle;
    public final boolean $includeWatched;
    public final boolean $isResume;
    public final boolean $hasProgress;
    public final g1.i1_2 $onResumeClick;
    public final Function0 $onStartClick;
    public final Function0 $onWatchedClick;
    /**
     * Only its h() value is read, once per pass, and forwarded as an int to PrimaryActionButton.
     */
    public final g1.p1_2 $randomSeed;

    /**
     * The three unnamed Function0 arguments map in order to onPlayClick, onStartClick and
     * onWatchedClick.
     */
    public ShuffleDialogContent(boolean showWatchedButton, boolean isStarting, boolean isCompact, b2.z_2 shuffleState, g1.i1_2 onPlayEpisode, Function0 function0, b2.z_2 focusState, Meta meta, Video video, boolean isWatched, boolean canToggle, boolean includeWatched, boolean isResume, boolean hasProgress, g1.i1_2 onResumeClick, Function0 function02, Function0 function03, g1.p1_2 randomSeed) {
        this.$showWatchedButton = showWatchedButton;
        this.$isStarting = isStarting;
        this.$isCompact = isCompact;
        this.$shuffleState = shuffleState;
        this.$onPlayEpisode = onPlayEpisode;
        this.$onPlayClick = function0;
        this.$focusState = focusState;
        this.$meta = meta;
        this.$video = video;
        this.$isWatched = isWatched;
        this.$canToggle = canToggle;
        this.$includeWatched = includeWatched;
        this.$isResume = isResume;
        this.$hasProgress = hasProgress;
        this.$onResumeClick = onResumeClick;
        this.$onStartClick = function02;
        this.$onWatchedClick = function03;
        this.$randomSeed = randomSeed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        int iIntValue = (Integer) obj2;
        // Bits 0 and 1 of the flags decide the pass: flags 2 give shouldCompose false and force 0,
        // while flags 3 give true and 1; both values go to U.
        boolean shouldCompose = (iIntValue & 3) != 2;
        int force = iIntValue & 1;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        if (composerImpl.U(force, shouldCompose)) {
            boolean showWatchedButton = this.$showWatchedButton;
            Boolean boolValueOf = showWatchedButton;
            // The lambda is built only when R() returns the g1.m_2.a marker; otherwise the value
            // R() returned is used, and since no key check guards it, a different shuffleState
            // alone never rebuilds it.
            Object objR = composerImpl.R();
            b2.z_2 shuffleState = this.$shuffleState;
            g1.d_2 empty = g1.m_2.a;
            if (objR == empty) {
                objR = new LaunchedEffectLambda(13, shuffleState, null);
                composerImpl.o0(objR);
            }
            g1.e0_2.d(composer, boolValueOf, (Function2) objR);
            // The dialog window, if this content is hosted inside one
            ViewParent parent = ((View) composerImpl.j(AndroidCompositionLocals_androidKt.f)).getParent();
            // Any parent that is not an x3.z_2 gives a null window, and the window itself is read
            // from the r field through an x3.x_2 cast.
            x3.z_2 windowProvider = parent instanceof x3.z_2 ? (x3.z_2) parent : null;
            Window window = windowProvider != null ? ((x3.x_2) windowProvider).r : null;
            // When h(window) returns true, or R() returns the marker, a new ResultSupplier over
            // the current window replaces the stored one.
            boolean windowChanged = composerImpl.h(window);
            Object value = composerImpl.R();
            if (windowChanged || value == empty) {
                value = new ResultSupplier(window, 9);
                composerImpl.o0(value);
            }
            g1.e0_2.h((Function0) value, composer);
            FillElement modifierF = androidx.compose.foundation.layout.b_2.c;
            // Three fixed colour values become the list handed to d2.l0_2 together with 0L and a
            // second long; y.l.f applies the result on top of the FillElement from b_2.c.
            d2.a0_2[] gradientColors = new d2.a0_2[3];
            long objE = d2.h0_2.e(4278650631L);
            gradientColors[0] = new d2.a0_2(objE);
            long objE2 = d2.h0_2.e(4279242768L);
            gradientColors[1] = new d2.a0_2(objE2);
            long objE3 = d2.h0_2.e(4279571733L);
            gradientColors[2] = new d2.a0_2(objE3);
            List list = CollectionsKt.listOf(gradientColors);
            w1.q_2 modifierF2 = y.l.f(modifierF, new d2.l0_2(0L, 9187343241974906880L, null, list), null, 6);
            boolean z = this.$isStarting;
            boolean zG = composerImpl.g(z);
            Object objR2 = composerImpl.R();
            // Only isStarting is checked here; onPlayEpisode is read just when the KeyEventLambda
            // is built.
            if (zG || objR2 == empty) {
                objR2 = new KeyEventLambda(z, this.$onPlayEpisode, 1);
                composerImpl.o0(objR2);
            }
            w1.q_2 modifierE = o2.d_2.e(modifierF2, (Function1) objR2);
            boolean z2 = this.$isCompact;
            // Compact layout passes 40 and 24 to e0.b_2.v, otherwise 64 and 40.
            w1.q_2 modifierV = e0.b_2.v(modifierE, z2 ? (float) 40 : 64, z2 ? (float) 24 : 40);
            // The same 24 is used as the gap for both the outer column and the header row.
            float spacing = 24;
            e0.f_2 columnArrangement = e0.i_2.g(spacing);
            w1.g_2 alignmentStart = w1.b_2.m;
            e0.a0_2 measurePolicyA = e0.y_2.a(columnArrangement, alignmentStart, composer, 6);
            // Every layout node below follows this sequence: take the hash of T, read l(), wrap
            // the modifier with w1.a_2.c, call h0(), then k(factory) when S is set or r0()
            // otherwise, and finally apply the measure policy, the local map, the hash, the block
            // and the modifier in that order.
            int iMo11getTSeOB5bc = Long.hashCode(composerImpl.T);
            g1.y1_2 compositionLocalMap3L = composerImpl.l();
            w1.q_2 modifierC = w1.a_2.c(composer, modifierV);
            w2.j_2.b.getClass();
            w2.h_2 composeNodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(composeNodeFactory);
            } else {
                composerImpl.r0();
            }
            w2.g_2 setMeasurePolicy = w2.i_2.f;
            g1.h_2.H(composer, measurePolicyA, setMeasurePolicy);
            w2.g_2 setLocalMap = w2.i_2.e;
            g1.h_2.H(composer, compositionLocalMap3L, setLocalMap);
            Integer numValueOf = iMo11getTSeOB5bc;
            w2.g_2 composeNodeSetter = w2.i_2.g;
            g1.h_2.H(composer, numValueOf, composeNodeSetter);
            w2.d_2 composeNodeBlock = w2.i_2.h;
            g1.h_2.C(composer, composeNodeBlock);
            w2.g_2 setModifier = w2.i_2.d;
            g1.h_2.H(composer, modifierC, setModifier);
            // Header row
            e0.f_2 rowArrangement = e0.i_2.g(spacing);
            w1.h_2 alignmentCenter = w1.b_2.k;
            e0.w1_2 measurePolicyA2 = e0.u1_2.a(rowArrangement, alignmentCenter, composer, 54);
            int iMo11getTSeOB5bc2 = Long.hashCode(composerImpl.T);
            g1.y1_2 compositionLocalMap3L2 = composerImpl.l();
            w1.n_2 companion = w1.n_2.b;
            w1.q_2 modifierC2 = w1.a_2.c(composer, companion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(composeNodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, measurePolicyA2, setMeasurePolicy);
            g1.h_2.H(composer, compositionLocalMap3L2, setLocalMap);
            // m0.e1_2.x receives the same hash, setter and block that the outer column applies
            // through separate H and C calls.
            m0.e1_2.x(iMo11getTSeOB5bc2, composer, composeNodeSetter, composer, composeNodeBlock);
            g1.h_2.H(composer, modifierC2, setModifier);
            boolean zG2 = composerImpl.g(z);
            Function0 function0_2 = this.$onPlayClick;
            // Using | instead of || makes both g and f run on every pass, whatever the first
            // result.
            boolean zF = zG2 | composerImpl.f(function0_2);
            Object objR3 = composerImpl.R();
            if (zF || objR3 == empty) {
                objR3 = new ConditionalInvoke(z, function0_2, 12);
                composerImpl.o0(objR3);
            }
            Function0 function0 = (Function0) objR3;
            b2.z_2 focusRequester = this.$focusState;
            // The header button carries the focus requester held in focusState, which the action
            // buttons' property lambdas also receive.
            w1.q_2 modifierD = b2.d_2.d(companion, focusRequester);
            b2.z_2 shuffleState2 = shuffleState;
            Object objR4 = composerImpl.R();
            if (objR4 == empty) {
                // Built over shuffleState only when R() returns the marker, since no key check
                // guards it.
                objR4 = new FocusPropertiesLambda2(shuffleState2, 23);
                composerImpl.o0(objR4);
            }
            x5.g1_2.a(function0, b2.d_2.b(modifierD, (Function1) objR4), false, null, null, null, null, null, CatalogItem.headerButtonContent, composer, 0, 384, 4092);
            String name = this.$meta.getName();
            h3.t0_2 nameStyle = x5.g1_2.l(composer).g;
            g1.e3_2 colorsLocal = AppColorsLocal.local;
            x5.i2_2.b(name, null, ((AppColors) composerImpl.j(colorsLocal)).getTextPrimary(), 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, nameStyle, composer, 0, 3120, 55290);
            // Closes the header row; the next layout is its sibling inside the outer column.
            composerImpl.p(true);
            // weight must be positive
            if (!(1.0F > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero");
            }
            // coerceAtMost(1.0F, Float.MAX_VALUE) leaves 1.0, so the same 1.0 reaches both e0.b1
            // and b_2.f.
            w1.q_2 modifierS = androidx.compose.foundation.layout.b_2.f(new e0.b1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), 1.0F);
            // This row spaces its two children 40 apart: the indicator column and the preview
            // column.
            e0.w1_2 measurePolicyA3 = e0.u1_2.a(e0.i_2.g(40), alignmentCenter, composer, 54);
            int iMo11getTSeOB5bc3 = Long.hashCode(composerImpl.T);
            g1.y1_2 compositionLocalMap3L3 = composerImpl.l();
            w1.q_2 modifierC3 = w1.a_2.c(composer, modifierS);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(composeNodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, measurePolicyA3, setMeasurePolicy);
            g1.h_2.H(composer, compositionLocalMap3L3, setLocalMap);
            m0.e1_2.x(iMo11getTSeOB5bc3, composer, composeNodeSetter, composer, composeNodeBlock);
            g1.h_2.H(composer, modifierC3, setModifier);
            w1.q_2 modifierS2 = e0.x1_2.a(companion, 1.0F);
            e0.a0_2 measurePolicyA4 = e0.y_2.a(e0.i_2.g(14), alignmentStart, composer, 6);
            int iMo11getTSeOB5bc4 = Long.hashCode(composerImpl.T);
            g1.y1_2 compositionLocalMap3L4 = composerImpl.l();
            w1.q_2 modifierC4 = w1.a_2.c(composer, modifierS2);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(composeNodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, measurePolicyA4, setMeasurePolicy);
            g1.h_2.H(composer, compositionLocalMap3L4, setLocalMap);
            m0.e1_2.x(iMo11getTSeOB5bc4, composer, composeNodeSetter, composer, composeNodeBlock);
            g1.h_2.H(composer, modifierC4, setModifier);
            boolean z3 = this.$isWatched;
            // The toggle flag is on only when toggling is allowed and the video is not yet
            // watched; canToggle true with isWatched true gives false.
            boolean z4 = this.$canToggle && !z3;
            Video video = this.$video;
            CatalogItem.WatchedIndicator(video, z3, z4, composer, 0);
            String strC = t6.g_2.C(this.$includeWatched ? R.string.random_episode_include_watched : R.string.random_episode_unwatched, composer);
            h3.t0_2 filterStyle = x5.g1_2.l(composer).k;
            x5.i2_2.b(strC, null, ((AppColors) composerImpl.j(colorsLocal)).getTextSecondary(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, filterStyle, composer, 0, 0, 65530);
            // Closes the indicator column; the preview column that follows is the second child of
            // the weighted row.
            composerImpl.p(true);
            // Episode preview column
            w1.q_2 modifierS3 = e0.x1_2.a(companion, 1.0F);
            // Compact layout spaces preview items 12 apart, otherwise 20.
            e0.a0_2 measurePolicyA5 = e0.y_2.a(e0.i_2.g(z2 ? 12 : 20), alignmentStart, composer, 0);
            int iMo11getTSeOB5bc5 = Long.hashCode(composerImpl.T);
            g1.y1_2 compositionLocalMap3L5 = composerImpl.l();
            w1.q_2 modifierC5 = w1.a_2.c(composer, modifierS3);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(composeNodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, measurePolicyA5, setMeasurePolicy);
            g1.h_2.H(composer, compositionLocalMap3L5, setLocalMap);
            m0.e1_2.x(iMo11getTSeOB5bc5, composer, composeNodeSetter, composer, composeNodeBlock);
            g1.h_2.H(composer, modifierC5, setModifier);
            String strC2 = t6.g_2.C(R.string.shuffle_preview_title, composer);
            h3.t0_2 previewTitleStyle = x5.g1_2.l(composer).m;
            // Reads the same colour local as the other texts but casts it to ColorScheme to get
            // the accent colour.
            x5.i2_2.b(strC2, null, ((ColorScheme) composerImpl.j(colorsLocal)).getAccent(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, previewTitleStyle, composer, 0, 0, 65530);
            Integer season = video.getSeason();
            // A missing season or episode is shown as 0; season null with episode 5 formats with
            // the arguments 0 and 5.
            Integer seasonNumber = season != null ? season.intValue() : 0;
            Integer episode = video.getEpisode();
            String strD = t6.g_2.D(R.string.season_episode_format, new Object[]{seasonNumber, episode != null ? episode.intValue() : 0}, composer);
            h3.t0_2 seasonEpisodeStyle = x5.g1_2.l(composer).h;
            x5.i2_2.b(strD, null, ((AppColors) composerImpl.j(colorsLocal)).getTextSecondary(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, seasonEpisodeStyle, composer, 0, 0, 65530);
            String title = video.getTitle();
            String strB = ContextStringFormatter.format((Context) composerImpl.j(AndroidCompositionLocals_androidKt.b), title);
            h3.t0_2 episodeTitleStyle;
            // Both branches open a group with their own d0 key and close it with p(false), so
            // opens and closes stay paired whichever style is chosen.
            if (z2) {
                composerImpl.d0(254296119);
                episodeTitleStyle = x5.g1_2.l(composer).e;
            } else {
                composerImpl.d0(254297558);
                episodeTitleStyle = x5.g1_2.l(composer).d;
            }
            composerImpl.p(false);
            x5.i2_2.b(strB, null, ((AppColors) composerImpl.j(colorsLocal)).getTextPrimary(), 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null, episodeTitleStyle, composer, 0, 3120, 55290);
            String strD2 = video.getOverview();
            // A null or blank overview becomes null and its text is skipped; otherwise it is drawn
            // with 3 passed when compact and 4 otherwise.
            if (strD2 == null || StringsKt.isBlank(strD2)) {
                strD2 = null;
            }
            if (strD2 == null) {
                composerImpl.d0(-706512730);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-706512729);
                h3.t0_2 overviewStyle = x5.g1_2.l(composer).k;
                x5.i2_2.b(strD2, null, ((AppColors) composerImpl.j(colorsLocal)).getTextSecondary(), 0L, null, null, 0L, null, 0L, 2, false, z2 ? 3 : 4, 0, null, overviewStyle, composer, 0, 48, 55290);
                composerImpl.p(false);
            }
            // Action buttons row
            e0.w1_2 measurePolicyA6 = e0.u1_2.a(e0.i_2.g(16), w1.b_2.j, composer, 6);
            int iMo11getTSeOB5bc6 = Long.hashCode(composerImpl.T);
            g1.y1_2 compositionLocalMap3L6 = composerImpl.l();
            w1.q_2 modifierC6 = w1.a_2.c(composer, companion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(composeNodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, measurePolicyA6, setMeasurePolicy);
            g1.h_2.H(composer, compositionLocalMap3L6, setLocalMap);
            m0.e1_2.x(iMo11getTSeOB5bc6, composer, composeNodeSetter, composer, composeNodeBlock);
            g1.h_2.H(composer, modifierC6, setModifier);
            boolean z7 = this.$isResume;
            boolean z9 = this.$hasProgress;
            // isStarting takes precedence over isResume, which takes precedence over the default
            // label; starting and resume both true still shows shuffle_starting.
            int iL = R.string.shuffle_play_episode;
            if (z) {
                iL = R.string.shuffle_starting;
            } else if (z7) {
                iL = R.string.detail_btn_resume;
            }
            String strC3 = t6.g_2.C(iL, composer);
            Function0 function0L;
            // No secondary action is passed while starting, or when there is neither progress nor
            // a resume; hasProgress true with isResume false and not starting yields
            // StateUpdateAction(29, onResumeClick).
            if (z || (!z9 && !z7)) {
                composerImpl.d0(1139850552);
                composerImpl.p(false);
                function0L = null;
            } else {
                composerImpl.d0(1139757987);
                g1.i1_2 mutableState_2 = this.$onResumeClick;
                boolean zF2 = composerImpl.f(mutableState_2);
                Object objR5 = composerImpl.R();
                if (zF2 || objR5 == empty) {
                    objR5 = new StateUpdateAction(29, mutableState_2);
                    composerImpl.o0(objR5);
                }
                function0L = (Function0) objR5;
                composerImpl.p(false);
            }
            int iH = this.$randomSeed.h();
            Object objR6 = composerImpl.R();
            if (objR6 == empty) {
                objR6 = new FocusPropertiesLambda2(focusRequester, 21);
                composerImpl.o0(objR6);
            }
            // The primary button gets its focus properties from a lambda over the focus requester,
            // built only when R() returns the marker.
            w1.q_2 modifierB = b2.d_2.b(companion, (Function1) objR6);
            boolean zG3 = composerImpl.g(z);
            Function0 onStartClick = this.$onStartClick;
            boolean zF3 = zG3 | composerImpl.f(onStartClick);
            Object objR7 = composerImpl.R();
            if (zF3 || objR7 == empty) {
                objR7 = new ConditionalInvoke(z, onStartClick, 10);
                composerImpl.o0(objR7);
            }
            Function0 function0_3 = (Function0) objR7;
            // shuffleState goes in as the sixth argument, the same value the header button's
            // properties lambda was built over.
            DetailsContent.PrimaryActionButton(strC3, false, function0_3, modifierB, function0L, shuffleState2, iH, null, composer, 196608, 130);
            if (showWatchedButton) {
                composerImpl.d0(1140182284);
                // As with the start action, the ConditionalInvoke is rebuilt when g or f returns
                // true for isStarting or onWatchedClick.
                boolean zG4 = composerImpl.g(z);
                Function0 onWatchedClick = this.$onWatchedClick;
                boolean zF4 = zG4 | composerImpl.f(onWatchedClick);
                Object objR8 = composerImpl.R();
                if (zF4 || objR8 == empty) {
                    objR8 = new ConditionalInvoke(z, onWatchedClick, 11);
                    composerImpl.o0(objR8);
                }
                Function0 function0_4 = (Function0) objR8;
                Object objR9 = composerImpl.R();
                if (objR9 == empty) {
                    objR9 = new FocusPropertiesLambda2(focusRequester, 22);
                    composerImpl.o0(objR9);
                }
                x5.g1_2.a(function0_4, b2.d_2.b(companion, (Function1) objR9), false, null, null, null, null, null, CatalogItem.secondaryButtonContent, composer, 0, 384, 4092);
                composerImpl.p(false);
            } else {
                composerImpl.d0(1140721405);
                composerImpl.p(false);
            }
            // Closes the action row; the notice below is drawn inside the preview column after it.
            composerImpl.p(true);
            // The notice appears only when no watched button is shown and the dialog is not
            // starting; showWatchedButton false with isStarting true draws neither.
            if (!showWatchedButton && !z) {
                composerImpl.d0(-704632331);
                String strC4 = t6.g_2.C(R.string.shuffle_only_episode, composer);
                h3.t0_2 onlyEpisodeStyle = x5.g1_2.l(composer).l_2;
                x5.i2_2.b(strC4, null, ((AppColors) composerImpl.j(colorsLocal)).getTextSecondary(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, onlyEpisodeStyle, composer, 0, 0, 65530);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-704452903);
                composerImpl.p(false);
            }
            // Three layouts are still open here, the preview column, the weighted row and the
            // outer column, and this call receives three true flags.
            g1.l1_2.w(composerImpl, true, true, true);
        } else {
            // Reached when U returns false, so none of the layout code above runs on this pass.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
