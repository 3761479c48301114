/*
 * Renders an episode detail screen through the composer passed to invoke. A full-size box stacks
 * an optional poster image, an optional drawn overlay, and a row. The row holds a weighted text
 * column (subtitle, optional runtime badge, title, optional overview) beside a column of action
 * buttons. Every input is fixed in the constructor and read on each invoke. The compact flag
 * switches the background, the overlay, the text column's focus and key handling, the text styles
 * and the line caps. Handler objects are cached through the composer's R/o0 pairs and rebuilt only
 * when the values checked beside them change.
 */
package app.ui.detail;

import androidx.compose.foundation.layout.SizeKt;

import app.data.youtube.MappingFunction;
import app.design.tokens.AppColors;
import app.design.tokens.AppColorsLocal;
import app.design.tokens.AppSpacing;
import app.design.tokens.LayoutTokens;
import app.livetv.util.AppHelpers;
import app.player.EpisodeRowLambda;
import app.player.FocusOrderSetter;
import app.player.KeyEventHandler3;
import app.ui4.GradientDrawer;
import app.ui4.LocalCheckIconRes;
import app.update.ui.DpadKeyHandler;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Used as a two-argument function: invoke receives the composer and an int of change bits, emits
 * the whole tree on that composer and returns Unit.
 */
public final class EpisodeDetailsContent implements Function2 {
    public final boolean compact;
    /**
     * Read only when compact is true, as the argument to the background modifier built by y.l.f.
     */
    public final d2.w_2 border;
    /**
     * Passed to the root KeyEventHandler3, which is built only when its cached slot is empty;
     * later passes reuse that handler.
     */
    public final g1.i1_2 onPlay;
    public final coil3.request.ImageRequest poster;
    public final boolean isWatched;
    /**
     * alpha and offsetY are the two values given to e0.b_2.v for the content row's modifier; the
     * code uses them nowhere else.
     */
    public final float alpha;
    public final float offsetY;
    /**
     * Used as the gap between the row's children through e0.i_2.g, not as a layout weight; the
     * text column's weight is the fixed 1.0 set further down.
     */
    public final float weight;
    /**
     * Read only by the GradientDrawer for the non-compact overlay.
     */
    public final long durationMs;
    public final y.j2_2 interactionSource;
    public final b2.z_2 shape;
    public final CoroutineScope scope;
    /**
     * Passed to SizeKt.q to size the action-button column.
     */
    public final float padding;
    public final b2.z_2 focusShape;
    public final String title;
    public final h3.t0_2 titleStyle;
    public final String overview;
    public final h3.t0_2 overviewStyle;
    public final String subtitle;
    public final String runtime;
    /**
     * Every element is cast to BadgeAction in the menu loop, so any other element type fails with
     * ClassCastException while composing.
     */
    public final List menuItems;
    /**
     * Zero-based position in menuItems; a value outside 0..size-1, such as -1, matches no item, so
     * no button gets the focusShape requester.
     */
    public final int selectedIndex;

    public EpisodeDetailsContent(boolean compact, d2.w_2 border, g1.i1_2 onPlay, coil3.request.ImageRequest poster, boolean isWatched, float alpha, float offsetY, float weight, long durationMs, y.j2_2 interactionSource, b2.z_2 shape, CoroutineScope scope, float padding, b2.z_2 focusShape, String title, h3.t0_2 titleStyle, String overview, h3.t0_2 overviewStyle, String subtitle, String runtime, List menuItems, int selectedIndex) {
        this.compact = compact;
        this.border = border;
        this.onPlay = onPlay;
        this.poster = poster;
        this.isWatched = isWatched;
        this.alpha = alpha;
        this.offsetY = offsetY;
        this.weight = weight;
        this.durationMs = durationMs;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.scope = scope;
        this.padding = padding;
        this.focusShape = focusShape;
        this.title = title;
        this.titleStyle = titleStyle;
        this.overview = overview;
        this.overviewStyle = overviewStyle;
        this.subtitle = subtitle;
        this.runtime = runtime;
        this.menuItems = menuItems;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        g1.n_2 composer = (g1.n_2) composerArg;
        int changed = (Integer) changedArg;
        // notSkipping is false only when the low two bits equal 2: changed = 2 gives false, while
        // 0, 1 or 3 give true. Bit 0 is passed on separately as forceFlag. When U rejects the
        // pass, the else branch calls X and nothing below is emitted.
        boolean notSkipping = (changed & 3) != 2;
        int forceFlag = changed & 1;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        if (composerImpl.U(forceFlag, notSkipping)) {
            // This one modifier serves the background, the poster, the overlay and the content
            // row, so all four start from the same base.
            w1.q_2 fillMaxSize = SizeKt.c;
            w1.n_2 modifierCompanion = w1.n_2.b;
            boolean compact = this.compact;
            // Compact screens use the border field through y.l.f. Wide screens instead paint the
            // fixed color constant with d2.h0_2.b through y.l.g, so border is ignored there.
            w1.q_2 background = fillMaxSize.d(compact ? y.l.f(modifierCompanion, this.border, null, 6) : y.l.g(modifierCompanion, d2.h0_2.e(4278519045L), d2.h0_2.b));
            // Cache pattern used throughout: R returns the stored object, and when it is the empty
            // marker a new one is built and stored with o0 so later passes reuse it. Here the
            // check is only for empty, so the handler keeps the onPlay it first captured.
            Object R = composerImpl.R();
            g1.d_2 empty = g1.m_2.a;
            if (R == empty) {
                R = new KeyEventHandler3(8, this.onPlay);
                composerImpl.o0(R);
            }
            // The key handler sits on the root box modifier, so it covers the whole screen.
            w1.q_2 rootModifier = o2.d_2.e(background, (Function1) R);
            u2.u0_2 boxPolicy = e0.q_2.d(w1.b_2.a, false);
            int hash = Long.hashCode(composerImpl.T);
            g1.y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composer, rootModifier);
            w2.h_2 nodeFactory = w2.i_2.b;
            // Node opening sequence repeated for every layout below. h0 starts it, and S chooses
            // between k with nodeFactory and r0. Then the measure policy, local map, composite
            // hash and materialized modifier are set through the shared setters. Each such opening
            // is matched later by one p(true).
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            w2.g_2 setMeasurePolicy = w2.i_2.f;
            g1.h_2.H(composer, boxPolicy, setMeasurePolicy);
            w2.g_2 setLocalMap = w2.i_2.e;
            g1.h_2.H(composer, localMap, setLocalMap);
            Integer hashValue = hash;
            w2.g_2 setCompositeHash = w2.i_2.g;
            g1.h_2.H(composer, hashValue, setCompositeHash);
            w2.d_2 hashUpdate = w2.i_2.h;
            g1.h_2.C(composer, hashUpdate);
            w2.g_2 setModifier = w2.i_2.d;
            g1.h_2.H(composer, materialized, setModifier);
            // The poster is drawn only when the request is non-null. Both branches still open and
            // close a group, each under its own key.
            coil3.request.ImageRequest poster = this.poster;
            if (poster != null) {
                composerImpl.d0(1359909861);
                Object R2 = composerImpl.R();
                if (R2 == empty) {
                    R2 = new MappingFunction(14);
                    composerImpl.o0(R2);
                }
                h0.i_2.G(poster, null, d2.h0_2.q(fillMaxSize, (Function1) R2), w1.b_2.e, u2.l.a, 0.0F, composer, 1769904, 1432);
                composerImpl.p(false);
            } else {
                composerImpl.d0(1360361965);
                composerImpl.p(false);
            }
            boolean isWatched = this.isWatched;
            // The overlay box exists only on wide screens; compact screens just open and close an
            // empty group.
            if (!compact) {
                composerImpl.d0(1360442255);
                Object R3 = composerImpl.R();
                if (R3 == empty) {
                    R3 = new MappingFunction(15);
                    composerImpl.o0(R3);
                }
                w1.q_2 overlay = d2.h0_2.q(fillMaxSize, (Function1) R3);
                // The drawer, carrying both durationMs and isWatched, is rebuilt when the
                // isWatched check reports a change or nothing is cached yet.
                boolean watchedChanged = composerImpl.g(isWatched);
                Object R4 = composerImpl.R();
                if (watchedChanged || R4 == empty) {
                    R4 = new GradientDrawer(this.durationMs, isWatched);
                    composerImpl.o0(R4);
                }
                e0.q_2.a(a2.j_2.e(overlay, (Function1) R4), composer, 0);
                composerImpl.p(false);
            } else {
                composerImpl.d0(1361977933);
                composerImpl.p(false);
            }
            // The content row starts from the full-size modifier adjusted by alpha and offsetY. It
            // centers its children vertically, with weight as the gap between them.
            w1.q_2 contentPadding = e0.b_2.v(fillMaxSize, this.alpha, this.offsetY);
            e0.f_2 rowSpacing = e0.i_2.g(this.weight);
            w1.h_2 centerVertically = w1.b_2.k;
            e0.w1_2 rowPolicy = e0.u1_2.a(rowSpacing, centerVertically, composer, 48);
            int rowHash = Long.hashCode(composerImpl.T);
            g1.y1_2 rowLocalMap = composerImpl.l();
            w1.q_2 rowMaterialized = w1.a_2.c(composer, contentPadding);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, rowPolicy, setMeasurePolicy);
            g1.h_2.H(composer, rowLocalMap, setLocalMap);
            m0.e1_2.x(rowHash, composer, setCompositeHash, composer, hashUpdate);
            g1.h_2.H(composer, rowMaterialized, setModifier);
            if (!(1.0F > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero");
            }
            // coerceAtMost(1.0, Float.MAX_VALUE) leaves 1.0, so the text column always gets weight
            // 1.0. That weight is placed before the column's own modifier at weightedColumn.
            w1.q_2 weightModifier = new e0.b1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            b2.z_2 shape = this.shape;
            b2.z_2 focusShape = this.focusShape;
            w1.q_2 columnModifier;
            // Compact screens give the text column only padding, the 24 in the third slot; wide
            // screens build the focusable, key-handling chain below.
            if (compact) {
                composerImpl.d0(1928094092);
                composerImpl.p(false);
                columnModifier = e0.b_2.y(modifierCompanion, 0.0F, 0.0F, 24, 0.0F, 11);
            } else {
                composerImpl.d0(1928261213);
                w1.q_2 fillWidth = SizeKt.c(modifierCompanion, 1.0F);
                y.j2_2 interactionSource = this.interactionSource;
                // Width fill, the interaction source from y.l.s and the shape are applied in this
                // order before the focus setter is added.
                w1.q_2 scrollable = b2.d_2.d(y.l.s(fillWidth, interactionSource, true), shape);
                boolean watchedChanged = composerImpl.g(isWatched);
                Object R5 = composerImpl.R();
                if (watchedChanged || R5 == empty) {
                    R5 = new FocusOrderSetter(isWatched, focusShape, 6);
                    composerImpl.o0(R5);
                }
                w1.q_2 focusable = y.l.o(b2.d_2.b(scrollable, (Function1) R5), false, null, 3);
                boolean sourceChanged = composerImpl.f(interactionSource);
                CoroutineScope scope = this.scope;
                // The non-short-circuit | makes both f and h run on every pass; the key handler is
                // rebuilt if either the interaction source or the scope changed.
                boolean handlerChanged = sourceChanged | composerImpl.h(scope);
                Object R6 = composerImpl.R();
                if (handlerChanged || R6 == empty) {
                    R6 = new DpadKeyHandler(interactionSource, scope, 2);
                    composerImpl.o0(R6);
                }
                // The DpadKeyHandler is added last, on top of the focusable modifier.
                columnModifier = o2.d_2.e(focusable, (Function1) R6);
                composerImpl.p(false);
            }
            w1.q_2 weightedColumn = weightModifier.d(columnModifier);
            e0.f_2 columnArrangement;
            // Compact spacing comes straight from sectionSpacing; wide layouts build e0.f_2 from
            // its raw value with a d2.a_2(16) argument instead.
            if (compact) {
                columnArrangement = e0.i_2.g(LayoutTokens.defaults.sectionSpacing);
            } else {
                float sectionSpacing = LayoutTokens.defaults.sectionSpacing.value;
                columnArrangement = new e0.f_2(sectionSpacing, false, new d2.a_2(16));
            }
            w1.g_2 start = w1.b_2.m;
            e0.a0_2 columnPolicy = e0.y_2.a(columnArrangement, start, composer, 0);
            int columnHash = Long.hashCode(composerImpl.T);
            g1.y1_2 columnLocalMap = composerImpl.l();
            w1.q_2 columnMaterialized = w1.a_2.c(composer, weightedColumn);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, columnPolicy, setMeasurePolicy);
            g1.h_2.H(composer, columnLocalMap, setLocalMap);
            m0.e1_2.x(columnHash, composer, setCompositeHash, composer, hashUpdate);
            g1.h_2.H(composer, columnMaterialized, setModifier);
            AppSpacing spacing = LayoutTokens.defaults;
            // Header row: the subtitle label, then the runtime badge when present, spaced by
            // headerSpacing.
            e0.w1_2 headerPolicy = e0.u1_2.a(e0.i_2.g(spacing.headerSpacing), centerVertically, composer, 48);
            int headerHash = Long.hashCode(composerImpl.T);
            g1.y1_2 headerLocalMap = composerImpl.l();
            w1.q_2 headerMaterialized = w1.a_2.c(composer, modifierCompanion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, headerPolicy, setMeasurePolicy);
            g1.h_2.H(composer, headerLocalMap, setLocalMap);
            m0.e1_2.x(headerHash, composer, setCompositeHash, composer, hashUpdate);
            g1.h_2.H(composer, headerMaterialized, setModifier);
            g1.e3_2 localTypography = x5.k2_2.a;
            // The label style is the typography's h style copied with l3.t_2.o; the subtitle text
            // is colored with the theme's label color.
            h3.t0_2 labelStyle = h3.t0_2.a(((x5.j2_2) composerImpl.j(localTypography)).h, 0L, 0L, l3.t_2.o, null, 0L, 0L, null, 0, 0, 0L, null,
                    null, 16777211);
            long labelColor = ((AppColors) composerImpl.j(AppColorsLocal.LocalAppColors)).getLabelColor().a;
            x5.i2_2.b(this.subtitle, null, labelColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530);
            String runtime = this.runtime;
            // A null runtime drops the whole badge row; the two branches use neighbouring group
            // keys.
            if (runtime == null) {
                composerImpl.d0(658169713);
                composerImpl.p(false);
            } else {
                composerImpl.d0(658169714);
                e0.w1_2 badgePolicy = e0.u1_2.a(e0.i_2.g(spacing.badgeSpacing), centerVertically, composer, 48);
                int badgeHash = Long.hashCode(composerImpl.T);
                g1.y1_2 badgeLocalMap = composerImpl.l();
                w1.q_2 badgeMaterialized = w1.a_2.c(composer, modifierCompanion);
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.r0();
                }
                g1.h_2.H(composer, badgePolicy, setMeasurePolicy);
                g1.h_2.H(composer, badgeLocalMap, setLocalMap);
                m0.e1_2.x(badgeHash, composer, setCompositeHash, composer, hashUpdate);
                g1.h_2.H(composer, badgeMaterialized, setModifier);
                // The badge icon is sized 30 and shares the 0.72 tint of d2.a0_2.d with the
                // runtime text.
                w1.q_2 iconSize = SizeKt.n(modifierCompanion, 30);
                h3.t0_2 iconStyle = ((x5.j2_2) composerImpl.j(localTypography)).h;
                long white = d2.a0_2.d;
                LocalCheckIconRes.BadgeIcon(iconSize, iconStyle, d2.a0_2.b(white, 0.72F), null, composer, 390);
                h3.t0_2 runtimeStyle = ((x5.j2_2) composerImpl.j(localTypography)).h;
                x5.i2_2.b(runtime, null, d2.a0_2.b(white, 0.72F), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, runtimeStyle, composer,
                        384, 0, 65530);
                composerImpl.p(true);
                composerImpl.p(false);
            }
            // Closes the header row opened above.
            composerImpl.p(true);
            String title = this.title;
            // Title alignment follows the text direction detected from the title string itself,
            // via AppHelpers.
            w1.e_2 titleAlignment = AppHelpers.alignmentForDirection(AppHelpers.textDirectionOf(title));
            e0.s0_2 titleModifier = new e0.s0_2(titleAlignment);
            h3.t0_2 titleStyle;
            // Compact screens use the typography's a style; wide screens use the titleStyle field,
            // which compact ignores.
            if (compact) {
                composerImpl.d0(868025083);
                titleStyle = ((x5.j2_2) composerImpl.j(localTypography)).a;
                composerImpl.p(false);
            } else {
                composerImpl.d0(868025657);
                composerImpl.p(false);
                titleStyle = this.titleStyle;
            }
            long textColor = d2.a0_2.d;
            // The slot after false gets 3 when compact and Integer.MAX_VALUE otherwise, so only
            // compact titles carry a small cap there.
            x5.i2_2.b(title, titleModifier, textColor, 0L, null, null, 0L, null, 0L, 2, false, compact ? 3 : Integer.MAX_VALUE, 0, null, titleStyle, composer,
                    384, 48, 55288);
            String overview = this.overview;
            // isBlank skips the overview when it is empty or whitespace only, such as "  ". In
            // that case only an empty group is opened and closed.
            if (!StringsKt.isBlank(overview)) {
                composerImpl.d0(1139295424);
                h3.t0_2 baseStyle;
                if (compact) {
                    composerImpl.d0(1139387463);
                    baseStyle = h3.t0_2.a(((x5.j2_2) composerImpl.j(localTypography)).e, 0L, 0L, l3.t_2.m, null, 0L, 0L, null, 0, 0, 0L, null,
                            null, 16777211);
                    composerImpl.p(false);
                } else {
                    composerImpl.d0(1139530435);
                    composerImpl.p(false);
                    baseStyle = this.overviewStyle;
                }
                // The chosen base style is copied with the text direction computed from the
                // overview, which can differ from the title's direction.
                h3.t0_2 overviewStyle = h3.t0_2.a(baseStyle, 0L, 0L, null, null, 0L, 0L, null, 0, AppHelpers.textDirectionOf(overview), 0L, null, null,
                        16711679);
                // Overview text uses the 0.72 tint of textColor; compact passes 8 in the slot
                // where wide passes Integer.MAX_VALUE.
                x5.i2_2.b(overview, null, d2.a0_2.b(textColor, 0.72F), 0L, null, null, 0L, null, 0L, 2, false,
                        compact ? 8 : Integer.MAX_VALUE, 0, null, overviewStyle, composer, 384, 48, 55290);
                composerImpl.p(false);
            } else {
                composerImpl.d0(1139919795);
                composerImpl.p(false);
            }
            // Closes the text column; the action column opened next is its sibling inside the row.
            composerImpl.p(true);
            // The action column's width comes from the padding field through SizeKt.q before y.l.m
            // is applied.
            w1.q_2 menuModifier = y.l.m(SizeKt.q(modifierCompanion, this.padding));
            e0.a0_2 menuPolicy = e0.y_2.a(e0.i_2.g(spacing.actionSpacing), start, composer, 0);
            int menuHash = Long.hashCode(composerImpl.T);
            g1.y1_2 menuLocalMap = composerImpl.l();
            w1.q_2 menuMaterialized = w1.a_2.c(composer, menuModifier);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, menuPolicy, setMeasurePolicy);
            g1.h_2.H(composer, menuLocalMap, setLocalMap);
            m0.e1_2.x(menuHash, composer, setCompositeHash, composer, hashUpdate);
            g1.h_2.H(composer, menuMaterialized, setModifier);
            composerImpl.d0(-489040420);
            int index = 0;
            // index is counted by hand alongside the iterator so each item can be compared with
            // selectedIndex.
            for (Object item : this.menuItems) {
                int nextIndex = index + 1;
                // index turns negative only after Integer.MAX_VALUE items, and then
                // throwIndexOverflow throws.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                BadgeAction action = (BadgeAction) item;
                Function0 onClick = action.onClick;
                boolean enabled = action.enabled;
                w1.q_2 fillWidth = SizeKt.f(modifierCompanion, 1.0F);
                w1.q_2 focusProperties;
                // Compact items get no focus properties. Wide items get a FocusOrderSetter built
                // with shape, whereas the text column's setter used focusShape.
                if (compact) {
                    composerImpl.d0(971281336);
                    composerImpl.p(false);
                    focusProperties = modifierCompanion;
                } else {
                    composerImpl.d0(971386085);
                    boolean watchedChanged = composerImpl.g(isWatched);
                    Object R7 = composerImpl.R();
                    if (watchedChanged || R7 == empty) {
                        R7 = new FocusOrderSetter(isWatched, shape, 7);
                        composerImpl.o0(R7);
                    }
                    focusProperties = b2.d_2.b(modifierCompanion, (Function1) R7);
                    composerImpl.p(false);
                }
                w1.q_2 focusedWidth = fillWidth.d(focusProperties);
                // The item at the selected index receives the initial focus requester.
                w1.q_2 requester;
                if (index == this.selectedIndex) {
                    requester = b2.d_2.d(modifierCompanion, focusShape);
                } else {
                    requester = modifierCompanion;
                }
                w1.q_2 itemModifier = focusedWidth.d(requester);
                g1.e3_2 localColors = AppColorsLocal.LocalAppColors;
                long itemColor = ((AppColors) composerImpl.j(localColors)).getItemColor().a;
                long itemContentColor = ((AppColors) composerImpl.j(localColors)).getItemContentColor().a;
                // Each button uses the action's onClick and enabled flag and the theme's item and
                // item content colors. Its content is drawn by EpisodeRowLambda for that action.
                x5.g1_2.a(onClick, itemModifier, enabled, null, null, x5.f_2.b(itemColor, itemContentColor, 0L, 0L, 0L, 0L, composer, 252), null, null,
                        q1.x_2.d(853747778, new EpisodeRowLambda(action, 27), composer), composer, 0, 384, 3956);
                index = nextIndex;
            }
            // Closes the loop group, then the action column, the row and the root box, matching
            // their openings in reverse.
            composerImpl.p(false);
            composerImpl.p(true);
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            // Skipped pass: only X is called and nothing is emitted.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
