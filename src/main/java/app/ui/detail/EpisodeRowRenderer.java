/*
 * Draws one season tab. invoke receives a scope, an index into seasons, a composer and a changed
 * mask, looks up the season number, and builds a clickable surface. Its modifier chain adds a
 * focus requester, a properties lambda, a focus-change lambda and a key handler. Each callback is
 * held in a composer slot and rebuilt only when its own checks report true or the slot still holds
 * the g1.m_2.a marker. modifierCache and the stateW, stateX and stateY holders are fields, so
 * every tab drawn by one renderer uses the same ones.
 */
package app.ui.detail;

import java.util.List;
import java.util.Map;

import app.ui4.CardKeyHandler;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import app.design.tokens.ColorScheme;
import app.design.tokens.AppColorsLocal;

public final class EpisodeRowRenderer implements Function4 {

    public final List seasons;

    public final int selectedSeason;

    public final boolean reversed;

    public final List seasonKeys;

    public final b2.z_2 selectedModifier;

    public final boolean animate;

    public final b2.z_2 nextModifier;

    public final b2.z_2 previousModifier;

    public final Function1 onSeasonClick;

    public final l0.f_2 colors;

    public final Function1 onSelected;

    public final x5.p_2 tabColors;

    public final x5.k_2 indicator;

    public final Map modifierCache;

    public final g1.i1_2 stateW;

    public final g1.i1_2 stateX;

    public final g1.i1_2 stateY;

    public final long accentColor;

    public final h3.t0_2 textStyle;

    public EpisodeRowRenderer(List seasons, int selectedSeason, boolean reversed, List seasonKeys, b2.z_2 selectedModifier, boolean animate, b2.z_2 nextModifier, b2.z_2 previousModifier, Function1 onSeasonClick, l0.f_2 colors, Function1 onSelected, x5.p_2 tabColors, x5.k_2 indicator, Map modifierCache, g1.i1_2 stateW, g1.i1_2 stateX, g1.i1_2 stateY, long accentColor, h3.t0_2 textStyle) {
        this.seasons = seasons;
        this.selectedSeason = selectedSeason;
        this.reversed = reversed;
        this.seasonKeys = seasonKeys;
        this.selectedModifier = selectedModifier;
        this.animate = animate;
        this.nextModifier = nextModifier;
        this.previousModifier = previousModifier;
        this.onSeasonClick = onSeasonClick;
        this.colors = colors;
        this.onSelected = onSelected;
        this.tabColors = tabColors;
        this.indicator = indicator;
        this.modifierCache = modifierCache;
        this.stateW = stateW;
        this.stateX = stateX;
        this.stateY = stateY;
        this.accentColor = accentColor;
        this.textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object scope, Object indexArg, Object composerArg, Object changedArg) {
        g0.b_2 itemScope = (g0.b_2)scope;
        int index = ((Number)indexArg).intValue();
        g1.n_2 composer = (g1.n_2)composerArg;
        int changed = ((Number)changedArg).intValue();
        int dirty;
        // Builds the dirty mask. When the bits of 6 in changed are clear, the scope check adds 4
        // if f reports true and 2 otherwise. When the bits of 0x30 are clear, the index check adds
        // 32 or 16. Example: changed 0, f false and d true give 2 | 32 = 34.
        if ((changed & 6) == 0) {
            dirty = (((g1.k0_2)composer).f(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((g1.k0_2)composer).d(index) ? 32 : 16;
        }
        // hasChanges is false only when dirty & 0x93 is exactly 146. Continuing the example, 34 &
        // 0x93 is 2, so hasChanges is true. When U returns false, the body is skipped and X() is
        // called instead.
        boolean hasChanges = (dirty & 0x93) != 146;
        int forced = dirty & 1;
        g1.k0_2 composerImpl = (g1.k0_2)composer;
        if (composerImpl.U(forced, hasChanges)) {
            // index must be a valid position in seasons, or get throws. From here on the season
            // number, not the index, drives every comparison and cache key.
            int season = ((Number)this.seasons.get(index)).intValue();
            composerImpl.d0(380973601);
            boolean isSelected = season == this.selectedSeason;
            boolean reversed = this.reversed;
            List keys = this.seasonKeys;
            // The edge flags depend on direction. With seasonKeys [1, 2, 3] and reversed false,
            // season 3 is the start edge and season 1 the end edge; reversed true swaps them.
            // first and last throw NoSuchElementException if seasonKeys is empty.
            boolean atStartEdge = reversed ? season == ((Number)CollectionsKt.first(keys)).intValue() : season == ((Number)CollectionsKt.last(keys)).intValue();
            boolean atEndEdge = reversed ? season == ((Number)CollectionsKt.last(keys)).intValue() : season == ((Number)CollectionsKt.first(keys)).intValue();
            // Two slots are created once, each holding a FALSE value. focusedState goes to both
            // the focus lambda and the tab content. pressedState goes to both the key handler and
            // the click action, so those two share one pressed flag.
            Object focusedSlot = composerImpl.R();
            g1.d_2 empty = g1.m_2.a;
            if (focusedSlot == empty) {
                focusedSlot = g1.h_2.s(Boolean.FALSE);
                composerImpl.o0(focusedSlot);
            }
            g1.i1_2 focusedState = (g1.i1_2)focusedSlot;
            Object pressedSlot = composerImpl.R();
            if (pressedSlot == empty) {
                pressedSlot = g1.h_2.s(Boolean.FALSE);
                composerImpl.o0(pressedSlot);
            }
            g1.i1_2 pressedState = (g1.i1_2)pressedSlot;
            util.LongPressHandler focusHandler = util.LongPressHandlerKt.rememberLongPressHandler();
            // The selected season shares one focus requester; the others get one cached per season.
            b2.z_2 focusRequester;
            if (isSelected) {
                composerImpl.d0(381353226);
                composerImpl.p(false);
                focusRequester = this.selectedModifier;
            } else {
                composerImpl.d0(381417427);
                boolean seasonChanged = composerImpl.d(season);
                Object cached = composerImpl.R();
                if (seasonChanged || cached == empty) {
                    Integer key = season;
                    Map cache = this.modifierCache;
                    // Entries are added to the shared map on first use for a season and never
                    // removed here. The same requester is therefore handed back when the slot is
                    // rebuilt after a season change.
                    Object requester = cache.get(key);
                    if (requester == null) {
                        requester = new b2.z_2();
                        cache.put(key, requester);
                    }
                    cached = (b2.z_2)requester;
                    composerImpl.o0(cached);
                }
                focusRequester = (b2.z_2)cached;
                composerImpl.p(false);
            }
            w1.q_2 modifier = b2.d_2.d(w1.n_2.b, focusRequester);
            // The six checks are joined with | rather than ||, so every check is evaluated on each
            // pass, even after one has already reported a change.
            boolean propertiesChanged = composerImpl.g(this.animate) | composerImpl.g(atStartEdge) | composerImpl.g(atEndEdge) | composerImpl.g(isSelected) | composerImpl.f(this.nextModifier) | composerImpl.f(this.previousModifier);
            Object properties = composerImpl.R();
            if (propertiesChanged || properties == empty) {
                b2.z_2 nextModifier = this.nextModifier;
                b2.z_2 previousModifier = this.previousModifier;
                boolean animate = this.animate;
                ClearPointerLambda propertiesLambda = new ClearPointerLambda(animate, atStartEdge, atEndEdge, isSelected, nextModifier, previousModifier);
                composerImpl.o0(propertiesLambda);
                properties = propertiesLambda;
            }
            w1.q_2 withProperties = b2.d_2.b(modifier, (Function1)properties);
            // Only season and isSelected are checked. Until one of them changes, the lambda keeps
            // the focusedState, stateW, stateX and stateY it captured.
            boolean focusChanged = composerImpl.d(season) | composerImpl.g(isSelected);
            Object onFocus = composerImpl.R();
            if (focusChanged || onFocus == empty) {
                g1.i1_2 stateX = this.stateX;
                g1.i1_2 stateY = this.stateY;
                g1.i1_2 stateW = this.stateW;
                PlaybackShuffleState focusLambda = new PlaybackShuffleState(season, isSelected, focusedState, stateW, stateX, stateY);
                composerImpl.o0(focusLambda);
                onFocus = focusLambda;
            }
            w1.q_2 withFocus = b2.d_2.i(withProperties, (Function1)onFocus);
            Function1 onSeasonClick = this.onSeasonClick;
            // The key handler is rebuilt when the click callback, the season or the handler
            // instance changes. It shares pressedState with the click action built below.
            boolean keyChanged = composerImpl.f(onSeasonClick) | composerImpl.d(season) | composerImpl.h(focusHandler);
            Object onKey = composerImpl.R();
            if (keyChanged || onKey == empty) {
                onKey = new CardKeyHandler(onSeasonClick, season, focusHandler, pressedState);
                composerImpl.o0(onKey);
            }
            w1.q_2 withKeys = o2.d_2.e(withFocus, (Function1)onKey);
            l0.f_2 defaultShape = x5.m_2.a;
            x5.q_2 shape = x5.m_2.e(this.colors, 6);
            long containerColor;
            // The selected tab uses the scheme's disabled color as its container, and every other
            // tab uses the surface color. The background color is read separately for the second
            // argument of x5.m_2.b.
            if (isSelected) {
                composerImpl.d0(-957430195);
                g1.e3_2 colorsLocal = AppColorsLocal.localColors;
                containerColor = ((ColorScheme)((g1.k0_2)composer).j(colorsLocal)).getDisabled().getValue();
            } else {
                composerImpl.d0(-957428979);
                g1.e3_2 colorsLocal = AppColorsLocal.localColors;
                containerColor = ((ColorScheme)((g1.k0_2)composer).j(colorsLocal)).getSurface().getValue();
            }
            composerImpl.p(false);
            g1.e3_2 colorsLocal = AppColorsLocal.localColors;
            x5.l surfaceColors = x5.m_2.b(containerColor, ((ColorScheme)((g1.k0_2)composer).j(colorsLocal)).getBackground().getValue(), composer, 0, 58);
            Function1 onSelected = this.onSelected;
            boolean clickChanged = composerImpl.f(onSelected) | composerImpl.d(season);
            Object onClickSlot = composerImpl.R();
            if (clickChanged || onClickSlot == empty) {
                // Rebuilt when onSelected or season changes. Kind 1: a click right after a long press
                // (pressedState set) only clears it.
                onClickSlot = new ToggleExpandAction(onSelected, season, pressedState, 1);
                composerImpl.o0(onClickSlot);
            }
            Function0 onClick = (Function0)onClickSlot;
            long accentColor = this.accentColor;
            h3.t0_2 textStyle = this.textStyle;
            // The tab body gets the season, the selection flag, the accent color, the text style
            // and the same focusedState that the focus lambda was given.
            q1.s_2 content = q1.x_2.d(-1435396459, new CatalogRowItemContent(season, isSelected, accentColor, textStyle, focusedState), composer);
            // The surface receives the click action and the full modifier chain, where requester,
            // properties, focus and keys each wrap the previous. It also gets the shape built from
            // colors, the computed colors, the tab colors, the indicator and the content.
            x5.g1_2.c(onClick, withKeys, null, shape, surfaceColors, this.tabColors, this.indicator, null, null, content, composer, 805306368, 388);
            composerImpl.p(false);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
