/*
 * Adapts one of four label-plus-modifier composables to a two-argument composable lambda: the
 * variant chosen at construction picks which function invoke calls with the stored label and
 * modifier, and the call always returns Unit.
 */
package app.player;

import app.home3.HomeRowsKt2;
import app.modifier.Modifier2;
import app.runtime.Composer;
import app.runtime.Updater;
import app.ui.actions.PluginScreenComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
    public final int variant;
    public final String label;
    public final w1.q_2 modifier;

    public ActionButtonContent(String label, w1.q_2 modifier, int flags, int variant) {
        this.variant = variant;
        this.label = label;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Variants 0, 1 and 2 each pick a specific composable; any other value, including a
        // negative one, falls through to HomeRowsKt2.SectionTitle.
        switch (this.variant) {
            case 0:
                // Each branch ignores the incoming changed value and passes updateChangedFlags(1)
                // instead, so the callee gets the same flag on every call.
                LiveStreamHelper.LiveStreamBadge((String) this.label, this.modifier, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                PluginScreenComponentsKt.SectionTitle(this.label, this.modifier, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                HomeRowsKt2.LoadingShimmer(this.label, this.modifier, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                HomeRowsKt2.SectionTitle(this.label, this.modifier, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
