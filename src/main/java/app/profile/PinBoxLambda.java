/*
 * Holds the arguments for one of two composable bodies and runs that body when invoked with a
 * Composer. Variant 0 lays out a row of four PIN entry boxes from a PIN string and several size
 * states, styling each box by whether it holds a digit, carries the cursor, or is in error.
 * Variant 1 forwards everything to ChannelComposables.ChannelGroupCard. The object slots change
 * type with the variant, so each constructor must fill them the way its branch casts them.
 */
package app.profile;

import app.ui3.ChannelComposables;

import app.livetv2.ChannelGroup;

import app.theme.BorderTokens;
import app.theme.FocusBorder;
import app.theme.RadiusTokens;
import app.design.tokens.ThemeLocals;

import androidx.compose.runtime.Composer;

import g1.e3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import w2.l2_2;

public final class PinBoxLambda implements Function2 {
    public final int variant;
    /**
     * In variant 0, alpha is the alpha of the cursor bar; in variant 1, it is passed as the card's
     * first argument.
     */
    public final float alpha;
    /**
     * Variant 0 stores the spacing, box size, dot size and cursor height states in first to fourth
     * and the PIN in fifth. Variant 1 stores the group, a Boolean and three callbacks.
     */
    public final Object first;
    public final boolean focused;
    public final boolean locked;
    public final boolean error;
    public final Object second;
    public final w1.q_2 modifier;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Builds variant 1, for the channel group card.
     */
    public PinBoxLambda(float f, ChannelGroup group, boolean z, boolean z2, boolean z3, Boolean bool, w1.q_2 modifier, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.variant = 1;
        this.alpha = f;
        this.first = group;
        this.focused = z;
        this.locked = z2;
        this.error = z3;
        this.second = bool;
        this.modifier = modifier;
        this.third = function0;
        this.fourth = function02;
        this.fifth = function03;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (variant) {
            case 0: {
                g1.d3_2 spacingState = (g1.d3_2) first;
                String pin = (String) fifth;
                g1.d3_2 boxSizeState = (g1.d3_2) second;
                g1.d3_2 dotSizeState = (g1.d3_2) third;
                g1.d3_2 cursorHeightState = (g1.d3_2) fourth;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                boolean changed = (intValue & 3) != 2;
                int force = intValue & 1;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                l2_2 applier = composerImpl.a;
                if (composerImpl.U(force, changed)) {
                    e0.a_2 arrangement = e0.i_2.a;
                    // The spacing between boxes is read from spacingState each time this branch
                    // runs, so the row's arrangement uses its current value.
                    e0.w1_2 rowPolicy = e0.u1_2.a(e0.i_2.g(((t3.f_2) spacingState.getValue()).c), w1.b_2.k, composer, 48);
                    int hashCode = Long.hashCode(composerImpl.T);
                    g1.y1_2 localMap = composerImpl.l();
                    w1.q_2 rowModifier = w1.a_2.c(composer, modifier);
                    w2.h_2 rowFactory = w2.i_2.b;
                    // The h0 call, the choice between k and r0 made by S, and the following H and
                    // C calls are repeated for every box. Each such opening is later matched by a
                    // p(true), so these calls must keep the same count and order.
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(rowFactory);
                    } else {
                        composerImpl.r0();
                    }
                    g1.h_2.H(composer, rowPolicy, w2.i_2.f);
                    g1.h_2.H(composer, localMap, w2.i_2.e);
                    g1.h_2.H(composer, hashCode, w2.i_2.g);
                    g1.h_2.C(composer, w2.i_2.h);
                    g1.h_2.H(composer, rowModifier, w2.i_2.d);
                    composerImpl.d0(-265026716);
                    // One box per PIN digit; the box after the last entered digit shows the cursor
                    for (int index = 0; index < 4; index++) {
                        // For the pin "12", with focused true and locked false, boxes 0 and 1 are
                        // filled, box 2 gets the cursor and box 3 stays empty. For a four-digit
                        // pin every box is filled, and no box gets the cursor because the length
                        // check fails.
                        boolean filled = index < pin.length();
                        boolean cursor = index == RangesKt.coerceAtMost(pin.length(), 3) && pin.length() < 4 && focused && !locked;
                        boolean isError = this.error;
                        // Border color, background and border width are each obtained through a
                        // call that takes a labelled spec. Their precedence is error, then filled,
                        // then cursor, then idle, so an error box ignores the filled and cursor
                        // states.
                        g1.d3_2 borderColor = v.c1_2.a(isError ? d2.h0_2.e(4293090653L)
                                : filled ? d2.a0_2.b(d2.a0_2.d, 0.92F)
                                : cursor ? d2.a0_2.d : d2.a0_2.b(d2.a0_2.d, 0.72F), w.d_2.n(140, 6, null),
                                "pinBoxBorder", composer, 432, 8);
                        g1.d3_2 backgroundColor = v.c1_2.a(isError ? d2.a0_2.b(d2.h0_2.e(4281407512L), 0.76F)
                                : filled ? d2.a0_2.b(d2.a0_2.d, 0.07F)
                                : cursor ? d2.a0_2.b(d2.a0_2.d, 0.04F) : d2.a0_2.k, w.d_2.n(140, 6, null),
                                "pinBoxBackground", composer, 432, 8);
                        // Border width uses the focused width whenever the box has the cursor or
                        // is in error, and the default width otherwise.
                        g1.d3_2 borderWidth = w.e_2.a(!cursor && !isError ? BorderTokens.INSTANCE.defaultWidth : BorderTokens.INSTANCE.focusedWidth, w.d_2.n(140, 6, null),
                                "pinBoxBorderWidth", composer, 432, 8);
                        float boxSize = ((t3.f_2) boxSizeState.getValue()).c;
                        w1.n_2 companion = w1.n_2.b;
                        w1.q_2 sized = androidx.compose.foundation.layout.b_2.n(companion, boxSize);
                        float radius = RadiusTokens.INSTANCE.cornerRadius;
                        w1.q_2 clipped = a2.j_2.b(sized, l0.g_2.b(radius));
                        long background = ((d2.a0_2) backgroundColor.getValue()).a;
                        d2.s0_2 rectangle = d2.h0_2.b;
                        w1.q_2 withBackground = y.l.g(clipped, background, rectangle);
                        y.t_2 stroke;
                        // Only a cursor box without an error takes its stroke from the theme's
                        // LocalFocusBorder at the current width. An error box, even one at the
                        // cursor position, gets a plain stroke in its border color.
                        if (cursor && !isError) {
                            composerImpl.d0(887290826);
                            e3_2 focusBorderLocal = ThemeLocals.LocalFocusBorder;
                            stroke = ((FocusBorder) ((g1.k0_2) composer).j(focusBorderLocal)).stroke(((t3.f_2) borderWidth.getValue()).c, 1.0F);
                            composerImpl.p(false);
                        } else {
                            composerImpl.d0(887391948);
                            composerImpl.p(false);
                            float width = ((t3.f_2) borderWidth.getValue()).c;
                            stroke = y.l.a(((d2.a0_2) borderColor.getValue()).a, width);
                        }
                        l0.f_2 shape = l0.g_2.b(radius);
                        // The border is added on top of the clipped, filled modifier, and both use
                        // the cornerRadius from RadiusTokens.
                        w1.q_2 bordered = y.l.k(withBackground, stroke.a, stroke.b, shape);
                        u2.u0_2 boxPolicy = e0.q_2.d(w1.b_2.e, false);
                        int boxHashCode = Long.hashCode(composerImpl.T);
                        g1.y1_2 boxLocalMap = composerImpl.l();
                        w1.q_2 boxModifier = w1.a_2.c(composer, bordered);
                        w2.h_2 boxFactory = w2.i_2.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.k(boxFactory);
                        } else {
                            composerImpl.r0();
                        }
                        g1.h_2.H(composer, boxPolicy, w2.i_2.f);
                        g1.h_2.H(composer, boxLocalMap, w2.i_2.e);
                        g1.h_2.H(composer, boxHashCode, w2.i_2.g);
                        g1.h_2.C(composer, w2.i_2.h);
                        g1.h_2.H(composer, boxModifier, w2.i_2.d);
                        // A filled box holds a dot sized by dotSizeState. A cursor box holds a bar
                        // as wide as the focused border and as tall as cursorHeightState, drawn
                        // with alpha. An idle box stays empty.
                        if (filled) {
                            composerImpl.d0(-1754747977);
                            e0.q_2.a(y.l.g(a2.j_2.b(androidx.compose.foundation.layout.b_2.n(companion,
                                    ((t3.f_2) dotSizeState.getValue()).c), l0.g_2.a), d2.a0_2.d, rectangle), composer, 0);
                            composerImpl.p(false);
                        } else if (cursor) {
                            composerImpl.d0(-1754433916);
                            e0.q_2.a(y.l.g(androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.b_2.q(companion,
                                    BorderTokens.INSTANCE.focusedWidth), ((t3.f_2) cursorHeightState.getValue()).c), d2.a0_2.b(d2.a0_2.d, alpha), rectangle), composer,
                                    0);
                            composerImpl.p(false);
                        } else {
                            composerImpl.d0(-1754097008);
                            composerImpl.p(false);
                        }
                        // Pairs with this box's opening calls, giving exactly one p(true) per loop
                        // iteration.
                        composerImpl.p(true);
                    }
                    // p(false) pairs with the d0 call made before the loop, and p(true) pairs with
                    // the row's opening calls.
                    composerImpl.p(false);
                    composerImpl.p(true);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                ChannelGroup group = (ChannelGroup) first;
                Boolean flagValue = (Boolean) second;
                Function0 function0 = (Function0) third;
                Function0 function02 = (Function0) fourth;
                Function0 function03 = (Function0) fifth;
                Composer composer = (Composer) obj;
                // Unlike variant 0, this branch ignores the second argument and passes a value
                // that g1.h_2.M builds from the constant 1.
                int changed = g1.h_2.M(1);
                ChannelComposables.ChannelGroupCard(alpha, group, focused, locked, this.error, flagValue, modifier, function0, function02, function03, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds variant 0. The PIN is kept in fifth, and modifier becomes the row's modifier.
     */
    public PinBoxLambda(w1.q_2 modifier, g1.d3_2 spacingState, String pin, boolean z, boolean z2, boolean z3, g1.d3_2 boxSizeState, float f, g1.d3_2 dotSizeState, g1.d3_2 cursorHeightState) {
        this.variant = 0;
        this.modifier = modifier;
        this.first = spacingState;
        this.fifth = pin;
        this.focused = z;
        this.locked = z2;
        this.error = z3;
        this.second = boxSizeState;
        this.alpha = f;
        this.third = dotSizeState;
        this.fourth = cursorHeightState;
    }
}
