/*
 * Draws one entry of a list of channel groups as a full-width row, using the index the caller
 * passes in and highlighting the row whose index equals selectedIndex. The four invoke arguments
 * arrive untyped and are cast in order to a scope, an index, a composer and a change mask. The
 * mask decides whether the row is drawn or skipped. When drawn, the row shows the group title,
 * weighted to take the free width, and, if showSubtitle is set, the group's count beside it. The
 * one selection test feeds both the palette and the title styling.
 */
package app.ui3;

import app.design.tokens.AppColorsLocal;
import app.design.tokens.ColorScheme;
import app.livetv2.ChannelGroup;
import app.ui4.AppUtils;

import g1.Composer;
import g1.ComposerImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;

public final class ChannelGroupItemContent implements Function4 {
    public final List items;
    public final int selectedIndex;
    public final boolean showSubtitle;

    public ChannelGroupItemContent(int selectedIndex, List items, boolean showSubtitle) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.showSubtitle = showSubtitle;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        g0.b_2 scope = (g0.b_2) o;
        int index = ((Number) o1).intValue();
        Composer composer = (Composer) o2;
        int changed = ((Number) o3).intValue();
        // Compute the changed flags for the scope and the index
        int flags;
        // When the bits under mask 6 are clear, the scope bit is added as 4 or 2 from f(scope);
        // otherwise the caller's bits are kept.
        if ((changed & 6) == 0) {
            flags = (((ComposerImpl) composer).f(scope) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        // The index gets the same treatment under mask 48: 32 or 16 depending on d(index).
        if ((changed & 48) == 0) {
            flags |= ((ComposerImpl) composer).d(index) ? 32 : 16;
        }
        // Skipping needs the flags, masked by 147, to equal exactly 146, meaning bits 2, 16 and
        // 128 are set and bit 1 is clear. Example: changed 0 with both checks false gives 2|16 =
        // 18, which is not 146, so the row is drawn.
        boolean shouldRun = (flags & 147) != 146;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.U(flags & 1, shouldRun)) {
            // The index is not range-checked here; a value outside items throws
            // IndexOutOfBoundsException.
            ChannelGroup group = (ChannelGroup) this.items.get(index);
            composerImpl.d0(-163489460);
            // Selection is a plain equality test, so a selectedIndex of -1 or past the end
            // highlights no row.
            LiveCellColors colors = HomeUiUtils.resolvePalette(index == this.selectedIndex, d2.a0_2.k, 0L, composer, 4);
            l0.f_2 shape = l0.g_2.b(8);
            w1.q_2 sized = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.b_2.f(w1.n_2.b,
                    1.0F), 44);
            // outerPadding and borderWidth are each used twice in the chain below, and shape three
            // times, so editing one of these literals changes every stage that reads it.
            float outerPadding = 12;
            float borderWidth = 2;
            w1.q_2 modifier = e0.b_2.w(y.l.j(y.l.g(a2.j_2.b(e0.b_2.v(sized, outerPadding, borderWidth), shape),
                    colors.background, d2.h0_2.b), borderWidth, colors.border, shape), outerPadding, 0.0F, 2);
            w1.h_2 verticalAlignment = w1.b_2.k;
            e0.w1_2 measurePolicy = e0.u1_2.a(e0.i_2.a, verticalAlignment, composer, 48);
            int compoundKeyHash = Long.hashCode(composerImpl.T);
            g1.y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composer, modifier);
            w2.h_2 nodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, measurePolicy, w2.i_2.f);
            g1.h_2.H(composer, localMap, w2.i_2.e);
            g1.h_2.H(composer, compoundKeyHash, w2.i_2.g);
            g1.h_2.C(composer, w2.i_2.h);
            g1.h_2.H(composer, materialized, w2.i_2.d);
            String title = group.getTitle();
            long textColor = colors.text;
            long fontSize = AppUtils.packInt(16);
            // The row weight must be positive
            if (!(1.0F > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero");
            }
            // The weight is 1.0 capped at Float.MAX_VALUE, paired with true. The selection test is
            // passed again so the title styling follows the highlight.
            HomeUiUtils.StyledText(title, new e0.b1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), textColor,
                    fontSize, null, 0, null, index == this.selectedIndex, composer, 3072, 112);
            // The count is formatted with String.valueOf, so a count of 0 still shows as "0". Its
            // color is the text variant of the scheme read through AppColorsLocal, and its size is
            // 12 against the title's 16. Each branch opens d0 with its own key.
            if (this.showSubtitle) {
                composerImpl.d0(-1853703706);
                String count = String.valueOf(group.getCount());
                g1.e3_2 colorsLocal = AppColorsLocal.localColorScheme;
                HomeUiUtils.StyledText(count, null, ((ColorScheme) ((ComposerImpl) composer).j(colorsLocal)).getTextVariant().a,
                        AppUtils.packInt(12), null, 0, null, false, composer, 3072, 242);
            } else {
                composerImpl.d0(-1630160273);
            }
            composerImpl.p(false);
            composerImpl.p(true);
            composerImpl.p(false);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
