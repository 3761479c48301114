/*
 * Per-item content for a list of numeric options. Each call gets a receiver, an index, a g1.k0_2
 * composer and an int of flags, reads the option value at that index from items, and treats the
 * item as selected when that value equals selectedIndex. Kind 0 passes the item to x5.g1_2.c with
 * the shape, colors, border and elevation built here, plus a remembered Boolean holder. Any other
 * kind passes it to x5.g1_2.a with colors only. Both wrap the value in a DetailsContent and run an
 * ActionContinuation that carries the value and onSelect.
 */
package app.player;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import app.design.tokens.AppColorsLocal;
import app.design.tokens.AppSpacing;
import app.design.tokens.ColorScheme;
import app.design.tokens.LayoutTokens;

public final class SelectableItemContent implements Function4 {
    public final int kind;
    /**
     * Boxed Numbers read by index in invoke; an index outside the list throws
     * IndexOutOfBoundsException, and a non-Number element throws ClassCastException.
     */
    public final List items;
    /**
     * An option value, not a position: it is compared with the item's value from items, and null
     * leaves every item unselected.
     */
    public final Integer selectedIndex;
    /**
     * Combined into the modifier through b2.d_2.d, and only for the selected item.
     */
    public final b2.z_2 modifier;
    public final Function1 onSelect;

    public SelectableItemContent(List list, Integer num, b2.z_2 fr, Function1 function1, int kind) {
        this.kind = kind;
        this.items = list;
        this.selectedIndex = num;
        this.modifier = fr;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = this.kind;
        g1.d_2 gVar = g1.m_2.a;
        b2.z_2 fr = this.modifier;
        List list = this.items;
        Integer num = this.selectedIndex;
        Function1 function1 = this.onSelect;
        w1.q_2 modifier = w1.n_2.b;
        int unchangedBit = 2;
        switch (i) {
            case 0:
                g0.b_2 measureRange = (g0.b_2) obj;
                int intValue = ((Number) obj2).intValue();
                g1.n_2 composer = (g1.n_2) obj3;
                int intValue2 = ((Number) obj4).intValue();
                int i2;
                // The bits in 6 (values 2 and 4) and in 48 (values 16 and 32) are filled in only
                // when the caller left them zero; bit 1 always comes from the caller.
                if ((intValue2 & 6) == 0) {
                    i2 = intValue2 | (((g1.k0_2) composer).f(measureRange) ? 4 : unchangedBit);
                } else {
                    i2 = intValue2;
                }
                if ((intValue2 & 48) == 0) {
                    i2 |= ((g1.k0_2) composer).d(intValue) ? 32 : 16;
                }
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                // Trace: with incoming flags 0 and both checks false, the flags become 2 | 16 =
                // 18, and 18 & 147 = 18, which is not 146, so the second argument is true.
                // Reaching 146 needs bits 128, 16 and 2 set with bit 1 clear. When U returns
                // false, X runs in place of the body.
                if (composerImpl.U(i2 & 1, (i2 & 147) != 146)) {
                    // Looked up by list index, so the selection test compares option values: items
                    // [10, 20] with selectedIndex 20 marks index 1 as selected.
                    int i3 = ((Number) list.get(intValue)).intValue();
                    composerImpl.d0(74635172);
                    boolean z2 = num != null && num.intValue() == i3;
                    // Built as a Boolean.FALSE holder only when R returns g1.m_2.a, then passed to
                    // o0; the result feeds both the focus listener and DetailsContent.
                    Object state = composerImpl.R();
                    if (state == gVar) {
                        state = g1.h_2.s(Boolean.FALSE);
                        composerImpl.o0(state);
                    }
                    g1.i1_2 selected = (g1.i1_2) state;
                    if (z2) {
                        modifier = b2.d_2.d(modifier, fr);
                    }
                    Object focusListener = composerImpl.R();
                    if (focusListener == gVar) {
                        // Built with the same holder that DetailsContent receives below, under the
                        // same R and o0 pattern.
                        focusListener = new DebridPickerKind(0, selected);
                        composerImpl.o0(focusListener);
                    }
                    w1.q_2 modifierCurrentNode = b2.d_2.i(modifier, (Function1) focusListener);
                    l0.f_2 buttonDefaultShape = x5.m_2.a;
                    AppSpacing appSpacing = LayoutTokens.INSTANCE;
                    // One cornerRadius value shapes the item, its focused border and its default
                    // border.
                    float f = appSpacing.cornerRadius.value;
                    x5.q_2 buttonShape = x5.m_2.e(l0.g_2.b(f), 6);
                    long containerColor;
                    // Each color choice opens d0 with a key unique to its branch and closes with
                    // p(false) in both branches; any new branch needs the same pair.
                    if (z2) {
                        composerImpl.d0(972255643);
                        composerImpl.p(false);
                        containerColor = d2.h0_2.e(4294309365L);
                    } else {
                        composerImpl.d0(972256952);
                        containerColor = ((ColorScheme) composerImpl.j(AppColorsLocal.colors)).getSurface().a;
                        composerImpl.p(false);
                    }
                    long contentColor;
                    if (z2) {
                        composerImpl.d0(972259567);
                        composerImpl.p(false);
                        contentColor = d2.a0_2.d;
                    } else {
                        composerImpl.d0(972260499);
                        contentColor = ((ColorScheme) composerImpl.j(AppColorsLocal.colors)).getText().a;
                        composerImpl.p(false);
                    }
                    x5.l buttonColors = x5.m_2.b(containerColor, contentColor, composer, 0, 58);
                    Object defaultBorderSpec = x5.c_2.d;
                    float focusedBorderWidth = appSpacing.focusedBorderWidth.value;
                    long borderColor;
                    if (z2) {
                        composerImpl.d0(972267189);
                        composerImpl.p(false);
                        borderColor = d2.a0_2.k;
                    } else {
                        composerImpl.d0(972268304);
                        g1.e3_2 colorsLocal = AppColorsLocal.colors;
                        borderColor = ((ColorScheme) ((g1.k0_2) composer).j(colorsLocal)).getHighlightSelected().a;
                        composerImpl.p(false);
                    }
                    y.t_2 focusedBorder = y.l.a(borderColor, focusedBorderWidth);
                    l0.f_2 focusedShape = l0.g_2.b(f);
                    x5.c_2 focusedBorderSpec = new x5.c_2(focusedBorder, focusedShape);
                    g1.e3_2 bordersLocal = AppColorsLocal.borders;
                    y.t_2 defaultBorder = ((app.design.tokens.AppBorders) ((g1.k0_2) composer).j(bordersLocal)).stroke(appSpacing.borderWidth, 1.0f);
                    l0.f_2 defaultShape = l0.g_2.b(f);
                    // The focused spec uses borderColor at focusedBorderWidth; the default spec
                    // uses the theme's borders stroke at borderWidth with 1.0f.
                    x5.k_2 buttonBorder = x5.m_2.a(focusedBorderSpec, new x5.c_2(defaultBorder, defaultShape), composer, 4);
                    x5.p_2 buttonElevation = x5.m_2.d(1.0f, 5);
                    // The non-short-circuit | makes both checks run; a new ActionContinuation(i3,
                    // 0, function1) is built and passed to o0 when either returns true or when R
                    // returns g1.m_2.a.
                    boolean changed = composerImpl.f(function1) | composerImpl.d(i3);
                    Object onClick = composerImpl.R();
                    if (changed || onClick == gVar) {
                        onClick = new ActionContinuation(i3, 0, function1);
                        composerImpl.o0(onClick);
                    }
                    x5.g1_2.c((Function0) onClick, modifierCurrentNode, null, buttonShape, buttonColors, buttonElevation, buttonBorder, null, null, q1.x_2.d(-294654624, new DetailsContent(i3, z2, selected), composer), composer, 805306368, 388);
                    composerImpl.p(false);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            default:
                // Same flag computation and skip test as kind 0, with a literal 2 in place of
                // unchangedBit.
                g0.b_2 measureRange2 = (g0.b_2) obj;
                int intValue3 = ((Number) obj2).intValue();
                g1.n_2 composer2 = (g1.n_2) obj3;
                int intValue4 = ((Number) obj4).intValue();
                int i4;
                if ((intValue4 & 6) == 0) {
                    i4 = intValue4 | (((g1.k0_2) composer2).f(measureRange2) ? 4 : 2);
                } else {
                    i4 = intValue4;
                }
                if ((intValue4 & 48) == 0) {
                    i4 |= ((g1.k0_2) composer2).d(intValue3) ? 32 : 16;
                }
                g1.k0_2 composerImpl2 = (g1.k0_2) composer2;
                if (composerImpl2.U(i4 & 1, (i4 & 147) != 146)) {
                    int i5 = ((Number) list.get(intValue3)).intValue();
                    composerImpl2.d0(2055016678);
                    if (num != null && i5 == num.intValue()) {
                        modifier = b2.d_2.d(modifier, fr);
                    }
                    // Rebuilt under the same rule as kind 0, but with 2 instead of 0 as the
                    // ActionContinuation's second argument.
                    boolean changed2 = composerImpl2.f(function1) | composerImpl2.d(i5);
                    Object onClick2 = composerImpl2.R();
                    if (changed2 || onClick2 == gVar) {
                        onClick2 = new ActionContinuation(i5, 2, function1);
                        composerImpl2.o0(onClick2);
                    }
                    Function0 function0 = (Function0) onClick2;
                    l0.f_2 cardDefaultShape = x5.f_2.a;
                    long containerColor2;
                    // Selected cards swap roles: the container takes the text color and the
                    // content takes the background color, against surface and textVariant when the
                    // item is not selected.
                    if (num == null || i5 != num.intValue()) {
                        composerImpl2.d0(2055601027);
                        containerColor2 = ((ColorScheme) composerImpl2.j(AppColorsLocal.colors)).getSurface().a;
                        composerImpl2.p(false);
                    } else {
                        composerImpl2.d0(2055496712);
                        containerColor2 = ((ColorScheme) composerImpl2.j(AppColorsLocal.colors)).getText().a;
                        composerImpl2.p(false);
                    }
                    long contentColor2;
                    if (num == null || i5 != num.intValue()) {
                        composerImpl2.d0(2055886630);
                        contentColor2 = ((ColorScheme) composerImpl2.j(AppColorsLocal.colors)).getTextVariant().a;
                        composerImpl2.p(false);
                    } else {
                        composerImpl2.d0(2055780486);
                        contentColor2 = ((ColorScheme) composerImpl2.j(AppColorsLocal.colors)).getBackground().a;
                        composerImpl2.p(false);
                    }
                    // DetailsContent gets false and null here, so no selection state or holder
                    // reaches the content for this kind.
                    x5.g1_2.a(function0, modifier, false, null, null, x5.f_2.b(containerColor2, contentColor2, 0L, 0L, 0L, 0L, composer2, 252), null, null, q1.x_2.d(705722759, new DetailsContent(i5, false, null), composer2), composer2, 0, 384, 3964);
                    composerImpl2.p(false);
                } else {
                    composerImpl2.X();
                }
                return Unit.INSTANCE;
        }
    }
}
