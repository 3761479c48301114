/*
 * Draws a subtitle-size adjuster. Kind 1 wraps a ControlRow whose content is a new kind-0 instance
 * of the same class. Kind 0 draws a decrease ActionCard, a percentage text taken from
 * progressState.size, and an increase ActionCard. Both cards get SubtitleSettingsAction callbacks
 * built from onProgress and progressState with codes 10 and 11. Each callback is rebuilt only when
 * either f check returns true or the object read by R is the g1.m_2.a marker. When the U check
 * fails, X is called instead and nothing is drawn.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DownloadProgressContent implements Function2 {
    /**
     * Selects the branch in invoke: 0 draws the row contents, and any other value draws the
     * enclosing ControlRow.
     */
    public final int kind;
    public final Function1 onProgress;
    public final com.sysalin.tv.data.local.SubtitleStyleSettings progressState;
    public final b2.z_2 modifier;

    public DownloadProgressContent(Function1 onProgress, com.sysalin.tv.data.local.SubtitleStyleSettings progressState, b2.z_2 modifier, int kind) {
        this.kind = kind;
        this.onProgress = onProgress;
        this.progressState = progressState;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        boolean shouldUpdate = true;
        switch (this.kind) {
            case 0:
                g1.n_2 composer2 = (g1.n_2) composerArg;
                int changed = ((Number) changedArg).intValue();
                // U receives bit 1 of the incoming flags and whether the two low bits are not
                // exactly 2. For flags of 2 the second argument is false; for flags of 3 it is
                // true.
                if (!((g1.k0_2) composer2).U(changed & 1, (changed & 3) != 2)) {
                    ((g1.k0_2) composer2).X();
                } else {
                    j2.e_2 decreaseIcon = z0.d_2.b();
                    Function1 progressCallback = this.onProgress;
                    g1.k0_2 composerImpl = (g1.k0_2) composer2;
                    boolean callbackChanged = composerImpl.f(progressCallback);
                    com.sysalin.tv.data.local.SubtitleStyleSettings progressState = this.progressState;
                    boolean inputsChanged = callbackChanged | composerImpl.f(progressState);
                    Object remembered = composerImpl.R();
                    Object empty = g1.m_2.a;
                    // The second card below reaches the same test through shouldUpdate, so both
                    // callbacks follow the same rebuild rule; only the action code differs, 10
                    // here and 11 there.
                    if (inputsChanged || remembered == empty) {
                        remembered = new SubtitleSettingsAction(progressCallback, progressState, 10);
                        composerImpl.o0(remembered);
                    }
                    SubtitleSettings.ActionCard(decreaseIcon, (Function0) remembered, b2.d_2.d(w1.n_2.b, modifier), composer2, 0, 0);
                    // Shows the size field followed by a percent sign, so a size of 100 renders as
                    // "100%".
                    SubtitleSettings.ValueText(0, composer2, progressState.size + "%");
                    j2.e_2 addIcon = l8.f_2.s();
                    boolean secondInputsChanged = composerImpl.f(progressCallback) | composerImpl.f(progressState);
                    Object secondRemembered = composerImpl.R();
                    // shouldUpdate starts true and is cleared only here. It therefore stays true
                    // when either f check returns true or the second R read returns the marker.
                    if (!secondInputsChanged && secondRemembered != empty) {
                        shouldUpdate = false;
                    }
                    if (shouldUpdate) {
                        secondRemembered = new SubtitleSettingsAction(progressCallback, progressState, 11);
                        composerImpl.o0(secondRemembered);
                    }
                    // The trailing 4 differs from the 0 given to the first card. The first card's
                    // third argument is the modifier built from w1.n_2.b, while here that argument
                    // is null.
                    SubtitleSettings.ActionCard(addIcon, (Function0) secondRemembered, null, composer2, 0, 4);
                }
                return Unit.INSTANCE;
            default:
                g1.n_2 composer3 = (g1.n_2) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                if (!((g1.k0_2) composer3).U(changed2 & 1, (changed2 & 3) != 2)) {
                    g1.k0_2 composerImpl2 = (g1.k0_2) composer3;
                    composerImpl2.X();
                } else {
                    // The nested instance is created with kind 0 and the same three captured
                    // values, so the row contents use the same callback, settings and modifier as
                    // this outer instance.
                    SubtitleSettings.ControlRow(null, q1.x_2.d(-281809789, new DownloadProgressContent(this.onProgress, this.progressState, modifier, 0), composer3), composer3, 48, 1);
                }
                return Unit.INSTANCE;
        }
    }
}
