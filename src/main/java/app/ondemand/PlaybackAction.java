/*
 * Two-argument callback that casts its first argument to g1.n_2 and passes it to
 * HomeComposablesKt.PlaybackIcon, together with the captured icon, focusable and selected flags
 * and defaults value.
 */
package app.ondemand;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlaybackAction implements Function2 {
    public final j2.e_2 icon;
    public final boolean focusable;
    public final boolean selected;
    public final int defaults;

    public PlaybackAction(j2.e_2 icon, boolean focusable, boolean selected, int changed, int defaults) {
        this.icon = icon;
        this.focusable = focusable;
        this.selected = selected;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        g1.n_2 composer = (g1.n_2) composerArg;
        // The flag value comes from g1.h_2.M(1) on every call, regardless of the second argument.
        int flags = g1.h_2.M(1);
        HomeComposablesKt.PlaybackIcon(this.icon, focusable, this.selected, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
