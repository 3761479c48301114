/*
 * Two-argument callback that renders one of three composables with the captured label, selected
 * flag and click handler. The variant picks which composable, and the first argument, cast to
 * g1.n_2, is passed as the composer. The label, selected flag and click handler are forwarded
 * unchanged in every branch, so only the target composable and its flag value differ.
 */
package app.ondemand;

import app.ui4.CardRenderers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RefreshAction implements Function2 {
    // selects which of the bundled bodies runs
    public final int variant;
    public final String label;
    public final boolean selected;
    public final Function0 onClick;

    public RefreshAction(String label, boolean selected, Function0 onClick, int changed, int variant) {
        this.variant = variant;
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        g1.n_2 composer = (g1.n_2) composerArg;
        switch (variant) {
            case 0: {
                // Variant 0 draws SelectableChip with flags from g1.h_2.M(391); the other two
                // branches use M(1) instead.
                int flags = g1.h_2.M(391);
                HomeComposablesKt.SelectableChip(label, selected, onClick, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                // Variant 1 draws RefreshMenuItem.
                int flags = g1.h_2.M(1);
                HomeComposablesKt.RefreshMenuItem(label, selected, onClick, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                // Every variant other than 0 or 1 draws CardRenderers.ProfileTabItem.
                int flags = g1.h_2.M(1);
                CardRenderers.ProfileTabItem(label, selected, onClick, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
