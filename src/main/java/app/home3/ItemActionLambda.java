/*
 * Replays a SectionRenderer.renderAction call with a stored title, subtitle, h3.t0_2 style and
 * color, plus the g1.n_2 argument given to invoke.
 */
package app.home3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemActionLambda implements Function2 {
    public final String $title;
    public final String $subtitle;
    public final h3.t0_2 $style;
    public final long $color;

    /**
     * changed is accepted but not stored.
     */
    public ItemActionLambda(String title, String subtitle, h3.t0_2 style, long color, int changed) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$style = style;
        this.$color = color;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        g1.n_2 composer = (g1.n_2) composerObj;
        // The flags are always M applied to the constant 1; invoke's second argument is unused.
        int changed = g1.h_2.M(1);
        SectionRenderer.renderAction(this.$title, this.$subtitle, this.$style, this.$color, composer, changed);
        return Unit.INSTANCE;
    }
}
