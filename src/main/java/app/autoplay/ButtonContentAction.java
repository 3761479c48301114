/*
 * Wraps a label and a click callback as a two-argument composable call, with kind choosing which
 * of three composables receives them each time invoke runs.
 */
package app.autoplay;

import app.addons.ui.AddonScreenKt;
import app.person.PersonActionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContentAction implements Function2 {
    public final int kind;
    public final String label;
    public final Function0 onClick;

    /**
     * Only the last argument is kept, as kind: 0 selects ErrorState, 1 selects ExpandableSection,
     * and any other value selects ActionButton.
     */
    public ButtonContentAction(String label, Function0 onClick, int i, int i2) {
        this.kind = i2;
        this.label = label;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = this.kind;
        g1.n_2 composer2 = (g1.n_2) composer;
        ((Integer) changed).getClass();
        // The second argument must be an Integer or the cast above throws, but its value is not
        // otherwise read, and every branch passes M(1) instead.
        switch (i) {
            case 0:
                StreamSelectionKt.ErrorState(this.label, this.onClick, composer2, g1.h_2.M(1));
                return Unit.INSTANCE;
            case 1:
                AddonScreenKt.ExpandableSection(this.label, this.onClick, composer2, g1.h_2.M(1));
                return Unit.INSTANCE;
            default:
                PersonActionKt.ActionButton(this.label, this.onClick, composer2, g1.h_2.M(1));
                return Unit.INSTANCE;
        }
    }
}
