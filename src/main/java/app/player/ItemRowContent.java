/*
 * Produces one list row per invoke call, given a g0.b_2, an index, a g1.n_2 composer and an int of
 * change bits. The constructor used fixes kind, which decides what payload holds and how the item
 * at that index is drawn. Kind 0 draws a SubtitleCue through SubtitleTimingKt.CueCard, kind 1
 * draws a PresetOption through ContinueWatchingSection.presetItem, and kind 2 draws an OptionEntry
 * as an x5.g1_2.c card whose colour follows whether the u1.r_2 payload contains the entry's id.
 * Each branch builds a new click action only when the composer's checks report a change or R()
 * returns g1.m_2.a; otherwise it reuses the value R() returned.
 */
package app.player;

import java.util.ArrayList;
import java.util.List;

import app.design.tokens.AppColorsLocal;
import app.design.tokens.ColorScheme;
import app.ui.ContentCardRenderer;
import app.ui.ContinueWatchingSection;
import app.ui.OptionEntry;
import app.ui.PresetOption;
import app.ui.ToggleSelectionAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ItemRowContent implements Function4 {
    /**
     * Always 0, 1 or 2, set by the constructor. Only kind 2 treats items as an ArrayList and
     * payload as a u1.r_2; the other kinds read payload as a Function1.
     */
    public final int kind;
    public final List items;
    /**
     * invoke casts this according to kind, so a value of the wrong type for the kind would throw
     * ClassCastException.
     */
    public final Object payload;
    /**
     * Kinds 0 and 2 compare this with the row index, but kind 1 compares it with option.value.
     */
    public final int selectedIndex;
    /**
     * Handed only to the chosen row: in kind 0 when the index equals selectedIndex, in kind 1 at
     * index 0, and in kind 2 when the index equals selectedIndex, through b2.d_2.d.
     */
    public final b2.z_2 anchor;

    /**
     * Builds kind 0. It is told apart from the kind-1 constructor only by parameter order: here
     * b2.z_2 comes before Function1, and there Function1 comes first.
     */
    public ItemRowContent(List items, int selectedIndex, b2.z_2 anchor, Function1 onSelect) {
        this.kind = 0;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.anchor = anchor;
        this.payload = onSelect;
    }

    /**
     * Builds kind 2. items must be an ArrayList because that branch casts it to one.
     */
    public ItemRowContent(ArrayList items, u1.r_2 payload, int selectedIndex, b2.z_2 anchor) {
        this.kind = 2;
        this.items = items;
        this.payload = payload;
        this.selectedIndex = selectedIndex;
        this.anchor = anchor;
    }

    public ItemRowContent(List items, int selectedIndex, Function1 onSelect, b2.z_2 anchor) {
        this.kind = 1;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.payload = onSelect;
        this.anchor = anchor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                g0.b_2 item = (g0.b_2) obj;
                int i = ((Number) obj2).intValue();
                g1.n_2 composer = (g1.n_2) obj3;
                int changed = ((Number) obj4).intValue();
                // Worked example: with changed = 0, f(item) true and d(i) false, changed becomes 4
                // | 16 = 20. Then 20 & 147 = 16, which is not 146, so U receives true. If a bit of
                // 6 or of 48 is already set, the matching query is skipped.
                if ((changed & 6) == 0) {
                    changed |= ((g1.k0_2) composer).f(item) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    changed |= ((g1.k0_2) composer).d(i) ? 32 : 16;
                }
                // When U returns false, the row body is skipped and X() is called instead; the
                // other two branches follow the same pattern.
                if (((g1.k0_2) composer).U(changed & 1, (changed & 147) != 146)) {
                    SubtitleCue entry = (SubtitleCue) this.items.get(i);
                    ((g1.k0_2) composer).d0(1054366870);
                    float cueSpacing = SubtitleTimingKt.getCueSpacing().value;
                    int i2 = this.selectedIndex;
                    // Only the row at selectedIndex gets the anchor; every other row passes null
                    // to CueCard.
                    b2.z_2 requester = i == i2 ? this.anchor : null;
                    Function1 function1 = (Function1) this.payload;
                    boolean changedBits = ((g1.k0_2) composer).f(function1) | ((g1.k0_2) composer).f(entry);
                    Object rememberedValue = ((g1.k0_2) composer).R();
                    // A new ActionCallback2 with code 0 is built and stored through o0 when f
                    // flags function1 or entry, or when R() returns g1.m_2.a; otherwise the
                    // earlier callback is reused.
                    if (changedBits || rememberedValue == g1.m_2.a) {
                        rememberedValue = new ActionCallback2(function1, entry, 0);
                        ((g1.k0_2) composer).o0(rememberedValue);
                    }
                    SubtitleTimingKt.CueCard(entry, cueSpacing, requester, (Function0) rememberedValue, composer, 48);
                    ((g1.k0_2) composer).p(false);
                } else {
                    ((g1.k0_2) composer).X();
                }
                return Unit.INSTANCE;

            case 1:
                g0.b_2 item2 = (g0.b_2) obj;
                int i3 = ((Number) obj2).intValue();
                g1.n_2 composer2 = (g1.n_2) obj3;
                int changed2 = ((Number) obj4).intValue();
                if ((changed2 & 6) == 0) {
                    changed2 |= ((g1.k0_2) composer2).f(item2) ? 4 : 2;
                }
                if ((changed2 & 48) == 0) {
                    changed2 |= ((g1.k0_2) composer2).d(i3) ? 32 : 16;
                }
                if (((g1.k0_2) composer2).U(changed2 & 1, (changed2 & 147) != 146)) {
                    PresetOption option = (PresetOption) this.items.get(i3);
                    ((g1.k0_2) composer2).d0(273145817);
                    String str = option.label;
                    // Selection compares option.value, not the row index. For example, with values
                    // 10, 20 and 30 and selectedIndex 20, the second row is marked.
                    boolean z = option.value == this.selectedIndex;
                    Function1 function12 = (Function1) this.payload;
                    boolean changedBits2 = ((g1.k0_2) composer2).f(function12) | ((g1.k0_2) composer2).f(option);
                    Object rememberedValue2 = ((g1.k0_2) composer2).R();
                    if (changedBits2 || rememberedValue2 == g1.m_2.a) {
                        rememberedValue2 = new ActionCallback2(function12, option, 2);
                        ((g1.k0_2) composer2).o0(rememberedValue2);
                    }
                    // Only index 0 gets a modifier built from the anchor; every other row uses
                    // plain w1.n_2.b.
                    ContinueWatchingSection.presetItem(str, z, (Function0) rememberedValue2, i3 == 0 ? b2.d_2.d(w1.n_2.b, this.anchor) : w1.n_2.b, composer2, 0);
                    ((g1.k0_2) composer2).p(false);
                } else {
                    ((g1.k0_2) composer2).X();
                }
                return Unit.INSTANCE;

            default:
                g0.b_2 item3 = (g0.b_2) obj;
                int i4 = ((Number) obj2).intValue();
                g1.n_2 composer3 = (g1.n_2) obj3;
                int changed3 = ((Number) obj4).intValue();
                if ((changed3 & 6) == 0) {
                    changed3 |= ((g1.k0_2) composer3).f(item3) ? 4 : 2;
                }
                if ((changed3 & 48) == 0) {
                    changed3 |= ((g1.k0_2) composer3).d(i4) ? 32 : 16;
                }
                if (((g1.k0_2) composer3).U(changed3 & 1, (changed3 & 147) != 146)) {
                    // This cast relies on items being the ArrayList given to the kind-2
                    // constructor.
                    OptionEntry entry2 = (OptionEntry) ((ArrayList) this.items).get(i4);
                    ((g1.k0_2) composer3).d0(444676665);
                    u1.r_2 uiState = (u1.r_2) this.payload;
                    // Whether entry2.id is in uiState sets the card colour and is also captured in
                    // the toggle action.
                    boolean contains = uiState.contains(entry2.id);
                    w1.q_2 fillMaxWidth = androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f)
                            .d(i4 == this.selectedIndex ? b2.d_2.d(w1.n_2.b, this.anchor) : w1.n_2.b);
                    l0.f_2 shape = x5.m_2.a;
                    long color;
                    // When contains is true the scheme's ripple colour is used, otherwise its
                    // surface colour. Each arm opens with its own d0 key, and one p(false) closes
                    // whichever ran. The second colour passed to x5.m_2.b is always ripple.
                    if (contains) {
                        ((g1.k0_2) composer3).d0(1676933827);
                        color = ((ColorScheme) ((g1.k0_2) composer3).j(AppColorsLocal.local)).getRipple().a;
                    } else {
                        ((g1.k0_2) composer3).d0(1676935074);
                        color = ((ColorScheme) ((g1.k0_2) composer3).j(AppColorsLocal.local)).getSurface().a;
                    }
                    ((g1.k0_2) composer3).p(false);
                    x5.l colors = x5.m_2.b(color, ((ColorScheme) ((g1.k0_2) composer3).j(AppColorsLocal.local)).getRipple().a, composer3, 0, 58);
                    x5.q_2 padding = x5.m_2.e(l0.g_2.b(10), 6);
                    x5.p_2 elevation = x5.m_2.d(1.0f, 5);
                    // Checks the boolean with g, uiState with f and entry2 with h. Any reported
                    // change rebuilds a ToggleSelectionAction with code 3 and the current contains
                    // value.
                    boolean changed4 = ((g1.k0_2) composer3).g(contains) | ((g1.k0_2) composer3).f(uiState) | ((g1.k0_2) composer3).h(entry2);
                    Object rememberedValue3 = ((g1.k0_2) composer3).R();
                    if (changed4 || rememberedValue3 == g1.m_2.a) {
                        rememberedValue3 = new ToggleSelectionAction(3, uiState, entry2, contains);
                        ((g1.k0_2) composer3).o0(rememberedValue3);
                    }
                    // The card's content is a ContentCardRenderer for contains and entry2, passed
                    // through q1.x_2.d under key 348958750.
                    x5.g1_2.c((Function0) rememberedValue3, fillMaxWidth, null, padding, colors, elevation, null, null, null, q1.x_2.d(348958750, new ContentCardRenderer(contains, entry2), composer3), composer3, 805306368, 452);
                    ((g1.k0_2) composer3).p(false);
                } else {
                    ((g1.k0_2) composer3).X();
                }
                return Unit.INSTANCE;
        }
    }
}
