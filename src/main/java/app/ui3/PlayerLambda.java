/*
 * Replays a ModuleIds.playerContent call as a two-argument function, with a captured url, a j2.e_2
 * value, three booleans and the defaults mask, plus the g1.n_2 passed to invoke.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerLambda implements Function2 {
    public final String url;
    public final j2.e_2 icon;
    public final boolean selected;
    public final boolean focused;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public PlayerLambda(String url, j2.e_2 icon, boolean selected, boolean focused, boolean enabled, int changed, int defaults) {
        this.url = url;
        this.icon = icon;
        this.selected = selected;
        this.focused = focused;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        ((Integer) obj2).getClass();
        // changed is ORed with 1 before g1.h_2.M, so an even mask such as 4 is passed on as 5;
        // defaults passes through untouched.
        int flags = g1.h_2.M(this.changed | 1);
        ModuleIds.playerContent(this.url, this.icon, this.selected, this.focused, this.enabled, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
