/*
 * Renders one row of a lazy stream list. invoke receives a scope, an item index, a composer and
 * flags, and draws the stream at that index inside a vertically padded box through
 * StreamSelectionKt.StreamItem. The object holds the lists, display options and callbacks shared
 * by every row. The per-row click, focus-update and first-row lambdas are stored through R and o0
 * and rebuilt only when their checked inputs change. The shared focusRequesters map gains one
 * requester per key on demand and keeps them across rows and calls.
 */
package app.autoplay;

import app.design.tokens.LayoutTokens;
import app.player.IndexedStateUpdater;
import app.player.StreamActionLambda;
import app.stream.BadgePlacement;

import com.sysalin.tv.domain.model.Stream;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;

public final class StreamItemContent implements Function4 {
    public final List streams;
    public final boolean compact;
    public final boolean focusable;
    public final BadgePlacement badgePlacement;
    public final boolean hideBadges;
    public final Function1 onStreamClick;
    public final boolean useSelectedIndex;
    public final int selectedIndex;
    public final List visibleStreams;
    public final b2.z_2 focusRequester;
    /**
     * Written from invoke: a missing key gets a new requester, and nothing here removes entries.
     */
    public final Map focusRequesters;
    /**
     * Must have an element at every index that streams has, since each non-selected row reads both
     * lists with the same index.
     */
    public final List keys;
    public final g1.i1_2 focusState;
    public final String title;
    public final List sourceNames;
    public final Function1 onSourceSelect;
    public final g1.i1_2 focusRequestState;

    public StreamItemContent(List list, boolean z, boolean z2, BadgePlacement badgePlacement, boolean z3, Function1 function1, boolean z4, int i, List list2, b2.z_2 focusRequester2, Map map, List list3, g1.i1_2 state, String str, List list4, Function1 onSourceSelect, g1.i1_2 focusRequestState) {
        this.streams = list;
        this.compact = z;
        this.focusable = z2;
        this.badgePlacement = badgePlacement;
        this.hideBadges = z3;
        this.onStreamClick = function1;
        this.useSelectedIndex = z4;
        this.selectedIndex = i;
        this.visibleStreams = list2;
        this.focusRequester = focusRequester2;
        this.focusRequesters = map;
        this.keys = list3;
        this.focusState = state;
        this.title = str;
        this.sourceNames = list4;
        this.onSourceSelect = onSourceSelect;
        this.focusRequestState = focusRequestState;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        g0.b_2 measureRange = (g0.b_2) obj;
        int intValue = ((Number) obj2).intValue();
        g1.n_2 composer = (g1.n_2) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // When the caller set neither bit 2 nor bit 4, one of them is filled from f on the scope
        // (4 if true, 2 if false). Bits 16 and 32 are filled the same way from d on the index.
        if ((intValue2 & 6) == 0) {
            intValue2 |= ((g1.k0_2) composer).f(measureRange) ? 4 : 2;
        }
        if ((intValue2 & 48) == 0) {
            intValue2 |= ((g1.k0_2) composer).d(intValue) ? 32 : 16;
        }
        // U gets the low bit and the test that the bits under mask 147 differ from 146. Flags 146
        // pass both fill-ins untouched (146&6 is 2, 146&48 is 16) and give false, so only X runs.
        // Flags 0 with both checks false become 18, and 18&147 is 18, so the row is drawn.
        if (((g1.k0_2) composer).U(intValue2 & 1, (intValue2 & 147) != 146)) {
            Stream stream = (Stream) this.streams.get(intValue);
            ((g1.k0_2) composer).d0(-1248203490);
            float f = LayoutTokens.defaults.spacing.value;
            w1.q_2 paddingVertical = e0.b_2.w(w1.n_2.b, 0.0f, f, 1);
            u2.u0_2 rememberBoxMeasurePolicy = e0.q_2.d(w1.b_2.a, false);
            int hashCode = Long.hashCode(((g1.k0_2) composer).T);
            g1.y1_2 materializerOf = ((g1.k0_2) composer).l();
            w1.q_2 materialize = w1.a_2.c(composer, paddingVertical);
            w2.j_2.b.getClass();
            w2.h_2 composeNodeFactory = w2.i_2.b;
            ((g1.k0_2) composer).h0();
            if (((g1.k0_2) composer).S) {
                ((g1.k0_2) composer).k(composeNodeFactory);
            } else {
                ((g1.k0_2) composer).r0();
            }
            g1.h_2.H(composer, rememberBoxMeasurePolicy, w2.i_2.f);
            g1.h_2.H(composer, materializerOf, w2.i_2.e);
            g1.h_2.H(composer, hashCode, w2.i_2.g);
            g1.h_2.C(composer, w2.i_2.h);
            g1.h_2.H(composer, materialize, w2.i_2.d);
            // Badges are hidden when hideBadges is set.
            boolean hideBadgeForStream = this.hideBadges;
            Function1 onStreamClick = this.onStreamClick;
            // The click lambda is rebuilt only when onStreamClick or the stream changed, or when R
            // returns the value in g1.m_2.a; otherwise the stored one is reused.
            boolean clickChanged = ((g1.k0_2) composer).f(onStreamClick) | ((g1.k0_2) composer).f(stream);
            Object rememberedClick = ((g1.k0_2) composer).R();
            g1.d_2 empty = g1.m_2.a;
            if (clickChanged || rememberedClick == empty) {
                rememberedClick = new StreamActionLambda(onStreamClick, stream, 2);
                ((g1.k0_2) composer).o0(rememberedClick);
            }
            Function0 onClick = (Function0) rememberedClick;
            List keys = this.keys;
            // The selected item uses the shared requester; every other item gets its own, created on demand.
            b2.z_2 itemFocusRequester;
            // selectedIndex is first clamped into visibleStreams' index range. With 5 visible
            // streams, 7 becomes 4 and a negative index becomes 0; an empty list gives a bound of
            // max(-1, 0) = 0, so row 0 matches.
            if (this.useSelectedIndex && intValue == RangesKt.coerceIn(this.selectedIndex, 0, RangesKt.coerceAtLeast(CollectionsKt.getLastIndex(this.visibleStreams), 0))) {
                itemFocusRequester = this.focusRequester;
            } else {
                Object key = keys.get(intValue);
                Map focusRequesters = this.focusRequesters;
                Object requester = focusRequesters.get(key);
                if (requester == null) {
                    requester = new b2.z_2();
                    focusRequesters.put(key, requester);
                }
                itemFocusRequester = (b2.z_2) requester;
            }
            boolean keysChanged = ((g1.k0_2) composer).f(keys);
            // Bits equal to 32 under mask 48 force true, and when (flags & 112) ^ 48 exceeds 32, d
            // on the index decides. For flags & 112 equal to 16, 16 ^ 48 is 32, which is not above
            // 32, so only keysChanged counts.
            boolean indexChanged = ((intValue2 & 112 ^ 48) > 32 && ((g1.k0_2) composer).d(intValue) || (intValue2 & 48) == 32) | keysChanged;
            g1.i1_2 focusState = this.focusState;
            boolean focusChanged = indexChanged | ((g1.k0_2) composer).f(focusState);
            Object rememberedUpdater = ((g1.k0_2) composer).R();
            if (focusChanged || rememberedUpdater == empty) {
                // The updater captures keys, this row's index and both state holders, and is
                // rebuilt when keys, the index or focusState changed.
                rememberedUpdater = new IndexedStateUpdater(keys, intValue, this.focusRequestState, focusState, 2);
                ((g1.k0_2) composer).o0(rememberedUpdater);
            }
            Function1 updateFocus = (Function1) rememberedUpdater;
            Function0 firstItemAction;
            // Only row 0 gets a non-null extra action, built from title, sourceNames and
            // onSourceSelect, while every other row passes null. Each branch opens its own d0 key
            // and closes with p(false).
            if (intValue == 0) {
                ((g1.k0_2) composer).d0(-1139727552);
                String title = this.title;
                boolean titleChanged = ((g1.k0_2) composer).f(title);
                List sourceNames = this.sourceNames;
                boolean sourcesChanged = titleChanged | ((g1.k0_2) composer).f(sourceNames);
                Function1 onSourceSelect = this.onSourceSelect;
                boolean selectChanged = sourcesChanged | ((g1.k0_2) composer).f(onSourceSelect);
                Object rememberedAction = ((g1.k0_2) composer).R();
                if (selectChanged || rememberedAction == empty) {
                    rememberedAction = new StreamActionLambda(title, sourceNames, onSourceSelect, 2);
                    ((g1.k0_2) composer).o0(rememberedAction);
                }
                firstItemAction = (Function0) rememberedAction;
                ((g1.k0_2) composer).p(false);
            } else {
                ((g1.k0_2) composer).d0(-1139498525);
                ((g1.k0_2) composer).p(false);
                firstItemAction = null;
            }
            // compact, focusable, badgePlacement and hideBadgeForStream are the same for every
            // row. Only the stream, click lambda, focus requester, updater and first-row action
            // vary with the index.
            StreamSelectionKt.StreamItem(stream, this.compact, this.focusable, this.badgePlacement, hideBadgeForStream, onClick, itemFocusRequester, updateFocus, firstItemAction, composer, 0);
            ((g1.k0_2) composer).p(true);
            ((g1.k0_2) composer).p(false);
        } else {
            ((g1.k0_2) composer).X();
        }
        return Unit.INSTANCE;
    }
}
