/*
 * Builds the rows of the subtitle style editor as composable lambdas. invoke takes a composer and
 * a changed-flags integer, and kind selects which row is emitted. Kind 0 is the vertical offset
 * stepper, 1 the bold toggle and 2 a labelled weight row that nests a kind-1 instance. Kind 3 is
 * the text color swatches with an opacity stepper, 4 the outline toggle with outline color
 * swatches, and the default a label row that nests a kind-0 instance. Every click handler is built
 * from the same settings snapshot and onChange callback that this instance holds.
 */
package app.player;

import com.sysalin.livetv.R;
import com.sysalin.tv.data.local.SubtitleStyleSettings;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import app.design.tokens.AppSpacing;
import app.design.tokens.LayoutTokens;

public final class SubtitleStyleLambda implements Function2 {
    public final int kind;
    public final SubtitleStyleSettings settings;
    public final Function1 onChange;

    /**
     * The two constructors take the same pair in swapped order and store it identically; case 2
     * builds its nested instance with the second form and the default branch with the first.
     */
    public SubtitleStyleLambda(Function1 onChange, SubtitleStyleSettings settings, int kind) {
        this.kind = kind;
        this.onChange = onChange;
        this.settings = settings;
    }

    public SubtitleStyleLambda(SubtitleStyleSettings settings, Function1 onChange, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // These four layout values and the empty sentinel are read once per call and shared by
        // whichever branch runs.
        w1.h_2 topAlignment = w1.b_2.j;
        w1.h_2 centerAlignment = w1.b_2.k;
        w1.g_2 startAlignment = w1.b_2.m;
        w1.n_2 modifierCompanion = w1.n_2.b;
        // Compared by identity against what composerImpl.R() returns, to tell whether an action
        // object still has to be created.
        g1.d_2 empty = g1.m_2.a;
        final SubtitleStyleSettings current = this.settings;
        final Function1 callback = this.onChange;
        switch (this.kind) {
            case 0: {
                g1.n_2 composer = (g1.n_2) obj;
                int changed = (Integer) obj2;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                // When U returns false, the branch only calls X and emits nothing. The second
                // argument is true unless the low two bits of changed equal 2: for example,
                // changed 2 gives false, while 3 or 0 gives true.
                if (composerImpl.U(changed & 1, (changed & 3) != 2)) {
                    j2.e_2 decreaseIcon = z0.d_2.b();
                    // If either f check on callback or current is true, or R returned the empty
                    // sentinel, a fresh SubtitleSettingsAction is built and passed to o0;
                    // otherwise the object from R is reused. The same pattern guards every handler
                    // in this method.
                    boolean invalid = composerImpl.f(callback)
                            | composerImpl.f(current);
                    Object decreaseAction = composerImpl.R();
                    if (invalid || decreaseAction == empty) {
                        // The last argument selects SubtitleSettingsAction's behaviour: 7 here and
                        // 8 for increaseAction below; the two buttons differ only in this number
                        // and their icon.
                        decreaseAction = new SubtitleSettingsAction(callback, current, 7);
                        composerImpl.o0(decreaseAction);
                    }
                    SubtitleSettings.ActionCard(decreaseIcon, (Function0) decreaseAction, null, composer, 0, 4);
                    // Shows the raw offset number without units; for example, a verticalOffset of
                    // 12 renders as 12.
                    SubtitleSettings.ValueText(0, composer, String.valueOf(current.verticalOffset));
                    j2.e_2 addIcon = l8.f_2.s();
                    boolean invalid2 = composerImpl.f(callback)
                            | composerImpl.f(current);
                    Object increaseAction = composerImpl.R();
                    if (invalid2 || increaseAction == empty) {
                        increaseAction = new SubtitleSettingsAction(callback, current, 8);
                        composerImpl.o0(increaseAction);
                    }
                    SubtitleSettings.ActionCard(addIcon, (Function0) increaseAction, null, composer, 0, 4);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                g1.n_2 composer = (g1.n_2) obj;
                int changed = (Integer) obj2;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                if (composerImpl.U(changed & 1, (changed & 3) != 2)) {
                    boolean bold = current.bold;
                    boolean invalid = composerImpl.f(callback)
                            | composerImpl.f(current);
                    Object toggleAction = composerImpl.R();
                    if (invalid || toggleAction == empty) {
                        // Kind 9 is the bold toggle handler; ChoiceButton receives current.bold as
                        // its state, so the button reflects the snapshot passed in.
                        toggleAction = new SubtitleSettingsAction(callback, current, 9);
                        composerImpl.o0(toggleAction);
                    }
                    SubtitleSettings.ChoiceButton(bold, (Function0) toggleAction, composer, 0);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                g1.n_2 composer = (g1.n_2) obj;
                int changed = (Integer) obj2;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                if (composerImpl.U(changed & 1, (changed & 3) != 2)) {
                    // Wraps a kind-1 instance (the bold toggle) in q1.x_2.d with a fixed key and
                    // places it under the weight label string.
                    SubtitleSettings.SubtitleLabel(t6.g_2.C(R.string.subtitle_style_weight, composer), q1.x_2.d(211875756, new SubtitleStyleLambda(current, callback, 1), composer), composer, 48, 0);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                g1.n_2 composer = (g1.n_2) obj;
                int changed = (Integer) obj2;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                w2.l2_2 applier = composerImpl.a;
                if (composerImpl.U(changed & 1, (changed & 3) != 2)) {
                    // Text opacity as a percentage between 0 and 100
                    int opacityPercent = RangesKt.coerceIn(MathKt.roundToInt(d2.a0_2.c(d2.h0_2.c(current.textColor)) * 100.0f), 0, 100);
                    w1.q_2 fillWidthModifier = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f);
                    e0.a_2 arrangement = e0.i_2.a;
                    AppSpacing spacing = LayoutTokens.defaults;
                    // Outer column. Every node here is started with h0, then k(nodeFactory) when S
                    // is true or r0 otherwise, and then the measure policy, locals, hash and
                    // modifier setters run in this fixed order; the same sequence repeats for each
                    // row below.
                    e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.g(spacing.itemSpacing), startAlignment, composer, 0);
                    int columnHash = Long.hashCode(composerImpl.T);
                    g1.y1_2 columnLocals = composerImpl.l();
                    w1.q_2 columnModifier = w1.a_2.c(composer, fillWidthModifier);
                    w2.j_2.b.getClass();
                    w2.h_2 nodeFactory = w2.i_2.b;
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    w2.g_2 setMeasurePolicy = w2.i_2.f;
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy);
                    w2.g_2 setLocals = w2.i_2.e;
                    g1.h_2.H(composer, columnLocals, setLocals);
                    Integer columnHashValue = columnHash;
                    w2.g_2 setHash = w2.i_2.g;
                    g1.h_2.H(composer, columnHashValue, setHash);
                    w2.d_2 updateHash = w2.i_2.h;
                    g1.h_2.C(composer, updateHash);
                    w2.g_2 setModifier = w2.i_2.d;
                    g1.h_2.H(composer, columnModifier, setModifier);
                    // Swatch row, top aligned and spaced by spacing.itemSpacing like the column.
                    e0.w1_2 swatchRowPolicy = e0.u1_2.a(e0.i_2.g(spacing.itemSpacing), topAlignment, composer, 0);
                    int swatchRowHash = Long.hashCode(composerImpl.T);
                    g1.y1_2 swatchRowLocals = composerImpl.l();
                    w1.q_2 swatchRowModifier = w1.a_2.c(composer, modifierCompanion);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    g1.h_2.H(composer, swatchRowPolicy, setMeasurePolicy);
                    g1.h_2.H(composer, swatchRowLocals, setLocals);
                    m0.e1_2.x(swatchRowHash, composer, setHash, composer, updateHash);
                    g1.h_2.H(composer, swatchRowModifier, setModifier);
                    // This d0 group around the loop is matched by the p(false) after the loop.
                    composerImpl.d0(-1517747927);
                    // Emits one ColorPreview per preset color, in the order getPresetColors
                    // returns them; an empty list leaves the row empty.
                    Iterator iterator = ((Iterable) PlayerOverlayContentKt.getPresetColors()).iterator();
                    while (iterator.hasNext()) {
                        long color = ((d2.a0_2) iterator.next()).a;
                        // Both the stored text color and the swatch pass through d2.a0_2.b with
                        // 1.0f before D, so they are compared in that same normalised form rather
                        // than as textColor is stored.
                        boolean selected = d2.h0_2.D(d2.a0_2.b(d2.h0_2.c(current.textColor), 1.0f)) == d2.h0_2.D(d2.a0_2.b(color, 1.0f));
                        // color is part of the check, so each swatch gets its own
                        // DelaySettingLambda, built with its color and kind 1.
                        boolean invalid = composerImpl.f(current) | composerImpl.f(callback) | composerImpl.e(color);
                        Object selectAction = composerImpl.R();
                        if (invalid || selectAction == empty) {
                            selectAction = new DelaySettingLambda(current, callback, color, 1);
                            composerImpl.o0(selectAction);
                        }
                        SubtitleSettings.ColorPreview(color, selected, (Function0) selectAction, composer, 0);
                    }
                    // p(false) matches the d0 group, and p(true) ends the swatch row begun above.
                    composerImpl.p(false);
                    composerImpl.p(true);
                    e0.a_2 stepperArrangement = e0.i_2.a;
                    // Stepper row, vertically centred, holding the decrease button, the percentage
                    // text and the increase button.
                    e0.w1_2 stepperPolicy = e0.u1_2.a(e0.i_2.g(LayoutTokens.defaults.itemSpacing), centerAlignment, composer, 48);
                    int stepperHash = Long.hashCode(composerImpl.T);
                    g1.y1_2 stepperLocals = composerImpl.l();
                    w1.q_2 stepperModifier = w1.a_2.c(composer, modifierCompanion);
                    w2.j_2.b.getClass();
                    w2.h_2 stepperFactory = w2.i_2.b;
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(stepperFactory);
                    } else {
                        composerImpl.r0();
                    }
                    g1.h_2.H(composer, stepperPolicy, w2.i_2.f);
                    g1.h_2.H(composer, stepperLocals, w2.i_2.e);
                    g1.h_2.H(composer, stepperHash, w2.i_2.g);
                    g1.h_2.C(composer, w2.i_2.h);
                    g1.h_2.H(composer, stepperModifier, w2.i_2.d);
                    j2.e_2 decreaseIcon = z0.d_2.b();
                    // opacityPercent is captured by value in ScaleStepAction, so it is included in
                    // the check alongside callback and current. Kind 0 is used here and 1 for the
                    // increase button.
                    boolean invalid = composerImpl.d(opacityPercent) | composerImpl.f(callback) | composerImpl.f(current);
                    Object decreaseAction = composerImpl.R();
                    if (invalid || decreaseAction == empty) {
                        decreaseAction = new ScaleStepAction(opacityPercent, callback, current, 0);
                        composerImpl.o0(decreaseAction);
                    }
                    SubtitleSettings.ActionCard(decreaseIcon, (Function0) decreaseAction, null, composer, 0, 4);
                    // Renders the clamped percentage with a percent sign; for example, 50 becomes
                    // 50%.
                    SubtitleSettings.ValueText(0, composer, opacityPercent + "%");
                    j2.e_2 addIcon = l8.f_2.s();
                    boolean invalid2 = composerImpl.d(opacityPercent) | composerImpl.f(callback) | composerImpl.f(current);
                    Object increaseAction = composerImpl.R();
                    if (invalid2 || increaseAction == empty) {
                        increaseAction = new ScaleStepAction(opacityPercent, callback, current, 1);
                        composerImpl.o0(increaseAction);
                    }
                    SubtitleSettings.ActionCard(addIcon, (Function0) increaseAction, null, composer, 0, 4);
                    // The two p(true) calls end the stepper row and then the outer column opened
                    // at the start of this branch.
                    composerImpl.p(true);
                    composerImpl.p(true);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                g1.n_2 composer = (g1.n_2) obj;
                int changed = (Integer) obj2;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                w2.l2_2 applier = composerImpl.a;
                if (composerImpl.U(changed & 1, (changed & 3) != 2)) {
                    // The column and header row are spaced by 6. The swatch row uses
                    // spacing.itemSpacing instead.
                    float gap = 6;
                    e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.g(gap), startAlignment, composer, 6);
                    int columnHash = Long.hashCode(composerImpl.T);
                    g1.y1_2 columnLocals = composerImpl.l();
                    w1.q_2 columnModifier = w1.a_2.c(composer, modifierCompanion);
                    w2.j_2.b.getClass();
                    w2.h_2 nodeFactory = w2.i_2.b;
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    w2.g_2 setMeasurePolicy = w2.i_2.f;
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy);
                    w2.g_2 setLocals = w2.i_2.e;
                    g1.h_2.H(composer, columnLocals, setLocals);
                    Integer columnHashValue = columnHash;
                    w2.g_2 setHash = w2.i_2.g;
                    g1.h_2.H(composer, columnHashValue, setHash);
                    w2.d_2 updateHash = w2.i_2.h;
                    g1.h_2.C(composer, updateHash);
                    w2.g_2 setModifier = w2.i_2.d;
                    g1.h_2.H(composer, columnModifier, setModifier);
                    // Header row, spaced by gap and centred, holding the outline toggle followed
                    // by the color caption.
                    e0.w1_2 headerRowPolicy = e0.u1_2.a(e0.i_2.g(gap), centerAlignment, composer, 54);
                    int headerRowHash = Long.hashCode(composerImpl.T);
                    g1.y1_2 headerRowLocals = composerImpl.l();
                    w1.q_2 headerRowModifier = w1.a_2.c(composer, modifierCompanion);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    g1.h_2.H(composer, headerRowPolicy, setMeasurePolicy);
                    g1.h_2.H(composer, headerRowLocals, setLocals);
                    m0.e1_2.x(headerRowHash, composer, setHash, composer, updateHash);
                    g1.h_2.H(composer, headerRowModifier, setModifier);
                    boolean outlineEnabled = current.outlineEnabled;
                    boolean invalid = composerImpl.f(callback)
                            | composerImpl.f(current);
                    Object toggleAction = composerImpl.R();
                    if (invalid || toggleAction == empty) {
                        // Kind 6 is the outline toggle handler, built the same way as the other
                        // SubtitleSettingsAction handlers.
                        toggleAction = new SubtitleSettingsAction(callback, current, 6);
                        composerImpl.o0(toggleAction);
                    }
                    SubtitleSettings.ChoiceButton(outlineEnabled, (Function0) toggleAction, composer, 0);
                    // Caption text: the subtitle_style_color string, drawn with the style read
                    // from typographyLocal and the color d2.a0_2.d passed through d2.a0_2.b with
                    // 0.7f.
                    String stringResource = t6.g_2.C(R.string.subtitle_style_color, composer);
                    g1.e3_2 typographyLocal = x5.k2_2.a;
                    h3.t0_2 textStyle = ((x5.j2_2) ((g1.k0_2) composer).j(typographyLocal)).o;
                    x5.i2_2.b(stringResource, null, d2.a0_2.b(d2.a0_2.d, 0.7f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, textStyle, composer, 384, 0, 65530);
                    // Ends the header row; the swatch row below is its sibling inside the column.
                    composerImpl.p(true);
                    e0.w1_2 swatchRowPolicy = e0.u1_2.a(e0.i_2.g(LayoutTokens.defaults.itemSpacing), topAlignment, composer, 0);
                    int swatchRowHash = Long.hashCode(composerImpl.T);
                    g1.y1_2 swatchRowLocals = composerImpl.l();
                    w1.q_2 swatchRowModifier = w1.a_2.c(composer, modifierCompanion);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    g1.h_2.H(composer, swatchRowPolicy, setMeasurePolicy);
                    g1.h_2.H(composer, swatchRowLocals, setLocals);
                    m0.e1_2.x(swatchRowHash, composer, setHash, composer, updateHash);
                    g1.h_2.H(composer, swatchRowModifier, setModifier);
                    composerImpl.d0(463930060);
                    // Iterates getBackgroundColors, not the preset text colors used by case 3.
                    for (d2.a0_2 swatch : (List<d2.a0_2>) PlayerOverlayContentKt.getBackgroundColors()) {
                        long color = swatch.a;
                        // Swatches are dimmed while the outline is switched off
                        long displayColor = d2.a0_2.b(color, current.outlineEnabled ? 1.0f : 0.35f);
                        // Selection compares outlineColor with D of the undimmed swatch, so the
                        // highlight does not depend on the 0.35f dimming; only displayColor is
                        // dimmed, and the handler still receives the original color.
                        boolean selected = current.outlineColor == d2.h0_2.D(color);
                        boolean invalid2 = composerImpl.f(current) | composerImpl.f(callback) | composerImpl.e(color);
                        Object selectAction = composerImpl.R();
                        if (invalid2 || selectAction == empty) {
                            // DelaySettingLambda takes kind 0 here, against kind 1 for the text
                            // color swatches in case 3.
                            selectAction = new DelaySettingLambda(current, callback, color, 0);
                            composerImpl.o0(selectAction);
                        }
                        SubtitleSettings.ColorPreview(displayColor, selected, (Function0) selectAction, composer, 0);
                    }
                    // Called with false, true, true while the d0 group, the swatch row and the
                    // column are still open; case 3 ends the same structure with explicit p(false)
                    // and p(true) calls.
                    g1.l1_2.w(composerImpl, false, true, true);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                g1.n_2 composer = (g1.n_2) obj;
                int changed = (Integer) obj2;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                if (composerImpl.U(changed & 1, (changed & 3) != 2)) {
                    // Wraps a kind-0 instance (the offset stepper) under a label. It passes null
                    // for the label text and 1 as the last argument, where case 2 passes a string
                    // and 0.
                    SubtitleSettings.SubtitleLabel(null, q1.x_2.d(-619088309, new SubtitleStyleLambda(callback, current, 0), composer), composer, 48, 1);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
