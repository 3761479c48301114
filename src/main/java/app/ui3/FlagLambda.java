/*
 * Replays a ModuleIds.drawPanelTimeline call as a two-argument function, passing a captured
 * PanelTimeline, two booleans, the g1.n_2 from invoke and a flag value.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagLambda implements Function2 {
    public final int variant;
    public final PanelTimeline timeline;
    public final boolean selected;
    public final boolean focused;

    public FlagLambda(PanelTimeline timeline, boolean selected, boolean focused, int changed, int variant) {
        this.variant = variant;
        this.timeline = timeline;
        this.selected = selected;
        this.focused = focused;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        g1.n_2 composer = (g1.n_2) obj;
        ((Integer) obj2).getClass();
        // Both branches make the same call, so the output does not depend on variant.
        switch (variant) {
            case 0: {
                // The flag comes from g1.h_2.M applied to the constant 1 and not to a stored mask,
                // so it is the same on every call.
                int flags = g1.h_2.M(1);
                ModuleIds.drawPanelTimeline(this.timeline, this.selected, this.focused, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = g1.h_2.M(1);
                ModuleIds.drawPanelTimeline(this.timeline, this.selected, this.focused, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
