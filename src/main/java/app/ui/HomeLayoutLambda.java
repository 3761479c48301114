/*
 * Defers rendering of one home-layout choice. The constructor captures the layout, the selection
 * flag, the click callback, the modifier and a variant. invoke casts its first argument to the
 * composer, hands the captured values to one of two composables and returns Unit. Variant 0
 * selects ContinueWatchingSection.HomeLayoutOption, and every other value selects
 * OnboardingComposablesKt.HomeLayoutCard.
 */
package app.ui;

import com.sysalin.tv.domain.model.HomeLayout;

import app.home2.OnboardingComposablesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeLayoutLambda implements Function2 {
    // Selects which layout composable is rendered.
    public final int variant;
    public final HomeLayout layout;
    public final boolean selected;
    public final Function0 onClick;
    public final w1.q_2 modifier;

    /**
     * The changed argument is dropped; only the variant decides which composable runs.
     */
    public HomeLayoutLambda(HomeLayout layout, boolean selected, Function0 function0, w1.q_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.layout = layout;
        this.selected = selected;
        this.onClick = function0;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // These locals are shared by both branches and are filled from the fields inside whichever
        // branch runs.
        HomeLayout layoutValue;
        boolean b;
        Function0 c;
        w1.q_2 modifierValue;
        switch (this.variant) {
            default: {
                final g1.n_2 composer = (g1.n_2)o;
                layoutValue = this.layout;
                b = this.selected;
                c = this.onClick;
                modifierValue = this.modifier;
                // The card path gives M a fixed 0x187 (391 decimal) and the option path gives 1,
                // so no caller-supplied flags take part.
                final int m = g1.h_2.M(0x187);
                OnboardingComposablesKt.HomeLayoutCard(layoutValue, b, c, modifierValue, composer, m);
                return Unit.INSTANCE;
            }
            case 0: {
                final g1.n_2 composer2 = (g1.n_2)o;
                layoutValue = this.layout;
                b = this.selected;
                c = this.onClick;
                modifierValue = this.modifier;
                final int m2 = g1.h_2.M(1);
                ContinueWatchingSection.HomeLayoutOption(layoutValue, b, c, modifierValue, composer2, m2);
                return Unit.INSTANCE;
            }
        }
    }
}
